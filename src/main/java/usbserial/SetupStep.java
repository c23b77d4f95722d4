package usbserial;

/** chip setup that runs itself and then goes on to next */
public interface SetupStep {
    /**
     * next is the link to go on to once this step's own setup is done.
     */
    void perform(SetupCallback next);
}
