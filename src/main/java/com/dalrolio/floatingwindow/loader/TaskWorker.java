/*
 * Background thread that drains its TaskCounter's pending syncs, app items before contacts on each
 * pass, then clears running so the next schedule call starts a fresh worker.
 */
package com.dalrolio.floatingwindow.loader;

class TaskWorker extends Thread {
	final TaskCounter owner;

	TaskWorker(TaskCounter owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.running = true;
		while (owner.pendingAppSyncs > 0 || owner.pendingContactSyncs > 0) {
			if (owner.pendingAppSyncs > 0) {
				DataLoader.syncAppItems(owner.context);
				// Requests made while the sync ran push the count above 1; collapsing it to 1
				// gives them exactly one more pass, e.g. 3 becomes 1, the loop repeats, then 0.
				if (owner.pendingAppSyncs==1)
					owner.pendingAppSyncs =0;
				else
					owner.pendingAppSyncs = 1;
			}
			
			if (owner.pendingContactSyncs > 0) {
				DataLoader.syncPhoneContacts(owner.context);
				if (owner.pendingContactSyncs==1)
					owner.pendingContactSyncs =0;
				else
					owner.pendingContactSyncs = 1;
			}
			
			super.run();
		}
		owner.running=false;
	}
	
}
