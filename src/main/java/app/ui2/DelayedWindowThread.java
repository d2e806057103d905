/*
 * Sleeps one second on its own thread, then shows a JsonNoticeDialog built from the stored JSON.
 */
package app.ui2;

import com.google.gson.JsonObject;

final class DelayedWindowThread extends Thread {
	
	private final JsonObject json;
	
	DelayedWindowThread(JsonObject json) {
		this.json = json;
	}

	public final void run() {
		try { 
			sleep(1000); 
		} catch (InterruptedException ex) { 
			
		}
		new JsonNoticeDialog(json).setVisible(true); 
	}
}
