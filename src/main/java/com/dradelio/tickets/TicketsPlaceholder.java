/*
 * Declares an empty package-private class with no members.
 */
package com.dradelio.tickets;

class TicketsPlaceholder {
}
