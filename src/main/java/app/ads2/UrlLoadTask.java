/*
 * Runs one of two actions for an OfferwallFragment. Kind 0 only calls the loader, while any other
 * kind loads the loader's result into the web view as a URL and posts a kind-4 TaskRunnable to the
 * main thread 2500 ms later.
 */
package app.ads2;

import app.imageloader.UiUtils;

public final class UrlLoadTask implements Runnable {
    public final int kind;
    public final OfferwallFragment host;

    public UrlLoadTask(OfferwallFragment offerwallFragment, int kind) {
        this.kind = kind;
        this.host = offerwallFragment;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.host.loader.get();
                return;
            default:
                this.host.webView.loadUrl((String) this.host.loader.get());
                UiUtils.postDelayedToMain(new TaskRunnable(4, this), 2500L);
                return;
        }
    }
}
