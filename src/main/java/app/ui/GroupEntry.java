/*
 * Visibility and style name of one group, held in the GroupSettings array.
 */
package app.ui;

final class GroupEntry
{

    boolean visible = true;
    String style = "Default";
}
