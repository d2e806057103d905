package app.ui2;

import app.style.ItemCatalog;

final class OpenEditorRunnable implements Runnable
{
    private StylePanel owner;
    OpenEditorRunnable(StylePanel owner){this.owner=owner;}

    @Override
    public final void run()
    {
        // The dialog edits whatever item findItem returns for the panel's last selected style
        // name.
        new StyleEditDialog(ItemCatalog.getInstance().findItem(this.owner.selectedStyle)).setVisible(true);
    }
}
