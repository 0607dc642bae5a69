package search;

/**
 * Implemented by a host activity that wants to know when one of its tooltip or tutorial dialogs
 * is dismissed; the argument is the dialog's tag.
 */
public interface TooltipDialogListener {
    void onTooltipDismissed(String tag);
}
