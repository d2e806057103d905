package app.ui2;

import app.style.StyleCatalog;

final class OpenEditorRunnable implements Runnable
{
    private StylePanel owner;
    OpenEditorRunnable(StylePanel owner){this.owner=owner;}

    @Override
    public final void run()
    {
        // The dialog edits whatever style findStyle returns for the panel's last selected style
        // name.
        new StyleEditDialog(StyleCatalog.getInstance().findStyle(this.owner.selectedStyle)).setVisible(true);
    }
}
