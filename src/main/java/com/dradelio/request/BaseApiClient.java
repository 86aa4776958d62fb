/*
 * Empty abstract superclass of ApiClient that declares no members.
 */
package com.dradelio.request;

public abstract class BaseApiClient {

	
}
