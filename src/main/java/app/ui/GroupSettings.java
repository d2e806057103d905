/*
 * Singleton holding a default group number and settings for seven groups, numbered 1 to 7 and
 * stored at indices 0 to 6. Each setter acts only when the new value differs. It then marks the
 * object changed, notifies observers with a tag naming the kind of change (GROUP-D, GROUP-S or
 * GROUP-V), and prints the change to standard output.
 */
package app.ui;

import java.util.Observable;

public final class GroupSettings extends Observable
{

    private final GroupEntry[] groups = new GroupEntry[7];
    private int defaultGroup = 1;
    private static final GroupSettings instance = new GroupSettings();

    public static GroupSettings getInstance()
    {
        return instance;
    }

    /**
     * Constructor.
     */
    private GroupSettings()
    {
        super();
        for (int i = 0; i < 7; i++)
        {
            this.groups[i] = new GroupEntry();

            // Indices 5 and 6 are groups 6 and 7, the same groups resetDefaults gives Default-L2.
            if (i == 5 || i == 6)
            {
                this.groups[i].style = "Default-L2";
            }
        }
    }

    public final void resetDefaults()
    {
        // Going through the setters means observers hear only about values that actually change.
        this.setDefaultGroup(1);

        for (int i = 1; i <= 7; i++)
        {
            this.setVisible(i, true);

            if (i == 6 || i == 7)
            {
                this.setMainStyle(i, "Default-L2");
            } else
            {
                this.setMainStyle(i, "Default");
            }
        }
    }

    public final int getDefaultGroup()
    {
        return this.defaultGroup;
    }

    public final void setDefaultGroup(final int group)
    {
        // Any int is accepted here, with no check against the range 1 to 7.
        if (this.defaultGroup != group)
        {
            this.defaultGroup = group;
            this.setChanged();
            this.notifyObservers("GROUP-D");
            System.out.println("default group set to:" + group);
        }
    }

    /**
     * @param group 对话人
     * @return 样式
     */
    public final String getMainStyle(final int group)
    {
        // 说话人
        if (0 < group && group <= 7)
        {
            // Group n is stored at index n - 1. Numbers outside 1 to 7 get Default.
            return this.groups[group - 1].style;
        } else
        {
            return "Default";
        }
    }

    public final void setMainStyle(final int group, final String style)
    {
        // An out-of-range group is ignored. A null style throws NullPointerException only for an
        // in-range group, because the range test runs first.
        if (0 < group && group <= 7 && !style.equals(this.groups[group - 1].style))
        {
            this.groups[group - 1].style = style;
            this.setChanged();
            this.notifyObservers("GROUP-S");
            System.out.println("group " + group + " main style set to:"
                    + style);
        }
    }

    public final boolean isVisible(final int group)
    {
        if (0 < group && group <= 7)
        {
            return this.groups[group - 1].visible;
        } else
        {
            // Out-of-range groups read as not visible.
            return false;
        }
    }

    public final void setVisible(final int group, final boolean visible)
    {
        if (0 < group && group <= 7 && visible != this.groups[group - 1].visible)
        {
            this.groups[group - 1].visible = visible;
            this.setChanged();
            this.notifyObservers("GROUP-V");
            System.out.println("group " + group + " visible set to:" + visible);
        }
    }
}
