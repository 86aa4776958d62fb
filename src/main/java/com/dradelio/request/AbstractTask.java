/*
 * Runnable base class whose run delegates to execute, so subclasses implement only execute.
 */
package com.dradelio.request;

public abstract class AbstractTask implements Runnable {

	public abstract void execute();

	@Override
	public void run() {
		try {
			execute();
		} catch (Exception e) {
		}
	}
	
}
