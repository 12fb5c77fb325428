package com.pelletor.utils.loadingindicator;

/**
 * <p>
 * A listener which can subscribe to progress events.
 * </p>
 */
public interface ProgressListener {
	
	/**
	 * Receives each progress update as a float value.
	 */
	public void onProgress(float progress);

}
