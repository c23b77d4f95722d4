package app.ads2;

/** a dialog that asks the user's consent */
public abstract class ConsentDialog extends BaseDialog {
    /**
     * The host goes straight to BaseDialog; this type adds nothing else.
     */
    public ConsentDialog(DialogHost host) {
        super(host);
    }
}
