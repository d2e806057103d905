package app.ui;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonObject;

import app.style.LegendEntry;
import app.ui2.ParameterDialog;
import app.ui2.TimelineBlock;
import legend.LegendCache;
import org.daltanix.main.ProjectState;
import settings.Project;

/**
 * The ASS format of one block: style, actor, margins, effect, position, lock and note. It renders
 * the block text for the ASS script and for the HTML status text, and is saved as the block's
 * "format" object in the project file.
 */
public final class SubtitleLine
{
    /**
     * Set to null by release. getStyle without a style of its own, and clearEffects(true), need
     * it.
     */
    private TimelineBlock block;
    /**
     * Null means the main style of the block's group.
     */
    private String style;
    /**
     * Margins of 0 mean the style's margin applies (see getPosition).
     */
    private String actor = "";
    private int marginL = 0;
    private int marginR = 0;
    private int marginV = 0;
    /**
     * "@typewriter[@N]" and "@fly[@N]" are editor animations, a text starting with a backslash is
     * an override tag written into the text, anything else goes to the Effect field.
     */
    private String effect = "";
    /**
     * Null means the style places the line; otherwise a \pos tag is written.
     */
    private Point position;
    private boolean locked = false;
    /**
     * Null means no note. Only then is the "note" key left out of the JSON.
     */
    private String note;

    public SubtitleLine(TimelineBlock block)
    {
        this.block = block;
    }

    /**
     * For "ASS" the text gets an override block with the project's auto fade, the position and a
     * backslash effect; for "HTML" override blocks are dropped, markup is escaped and line breaks
     * become spaces. Any other format returns the text as it is.
     */
    public final String render(String text, String format)
    {
        // Format names are compared case-sensitively. "ass" falls through to the plain text.
        if ("ASS".equals(format))
        {
            StringBuilder tags = new StringBuilder();
            if (Project.getInstance().isAssAutoFade())
            {
                // The same time is used for fade in and out. For example, 200 gives \fad(200,200).
                tags.append("\\fad(").append(Project.getInstance().getAssFadeTime()).append(",")
                        .append(Project.getInstance().getAssFadeTime()).append(")");
            }
            if (position != null)
            {
                tags.append("\\pos(").append(position.x).append(",").append(position.y).append(")");
            }
            // Only a backslash effect is copied into the text. The animation and Effect-field
            // forms never are.
            if (effect.startsWith("\\"))
            {
                tags.append(effect);
            }
            // With no tags there are no braces, so a plain line stays unchanged.
            return tags.length() == 0 ? text : "{" + tags + "}" + text;
        } else if ("HTML".equals(format))
        {
            // Override blocks are removed first, so their braces and backslashes are never
            // escaped. & is replaced before < and > so that the new entities are not escaped
            // twice. \N, \n and \h become spaces.
            return text.replaceAll("\\{[^}]*\\}", "").replace("&", "&amp;").replace("<", "&lt;")
                    .replace(">", "&gt;").replaceAll("\\\\[Nnh]", " ");
        }
        return text;
    }

    public final String getStyle()
    {
        // Reaches the block's group, so it needs the block while style is null.
        return style != null ? style : GroupSettings.getInstance().getMainStyle(block.group);
    }

    public final void setStyle(String style)
    {
        this.style = style;
    }

    public final String getActor()
    {
        return actor;
    }

    public final int getMarginL()
    {
        return marginL;
    }

    public final int getMarginR()
    {
        return marginR;
    }

    public final int getMarginV()
    {
        return marginV;
    }

    public final String getEffect()
    {
        return effect;
    }

    /**
     * The set position, else the point where the style's alignment anchors the line, inset by the
     * line's margins or, where those are 0, the style's.
     */
    public final Point getPosition()
    {
        if (position != null)
        {
            return position;
        }
        Dimension size = ProjectState.getInstance().getResolution();
        LegendEntry s = LegendCache.getInstance().get(getLegendKey());
        // Alignment 1..9 becomes 0..8: a % 3 is the column (left, centre, right) and a / 3 the row
        // (bottom, middle, top). Margin indexes 0, 1 and 2 are left, right and vertical.
        int a = s.getAlignment() - 1, l = marginL != 0 ? marginL : s.getMargin(0);
        int r = marginR != 0 ? marginR : s.getMargin(1), v = marginV != 0 ? marginV : s.getMargin(2);
        // For example, alignment 2 at 1920x1080 with margins 10, 10 and 20 gives (960, 1060). The
        // middle row ignores the vertical margin.
        return new Point(a % 3 == 0 ? l : a % 3 == 1 ? (l + size.width - r) / 2 : size.width - r,
                a / 3 == 0 ? size.height - v : a / 3 == 1 ? size.height / 2 : v);
    }

    public final boolean isLocked()
    {
        return locked;
    }

    public final String getNote()
    {
        return note;
    }

    /**
     * Drops the effect and the position; with repaint the block is redrawn at once.
     */
    public final void clearEffects(boolean repaint)
    {
        // Style, actor, margins, lock and note are kept.
        effect = "";
        position = null;
        if (repaint)
        {
            block.repaint();
        }
    }

    /**
     * After this, calls that reach the block (getStyle without an own style, getPosition,
     * getOpenDialog, clearEffects(true)) cannot work.
     */
    public final void release()
    {
        block = null;
    }

    /**
     * The key of the line's legend entry in LegendCache: its style name.
     */
    public final String getLegendKey()
    {
        // Lines with the same style name share one cache entry.
        return getStyle();
    }

    /**
     * A parameter dialog already showing this line's legend entry, or null.
     */
    public final Window getOpenDialog()
    {
        for (Window w : Window.getWindows())
        {
            // The entry is compared by identity, so a dialog holding an equal but separate entry
            // is not found.
            if (w instanceof ParameterDialog && w.isShowing()
                    && ((ParameterDialog) w).getStyle() == LegendCache.getInstance().get(getLegendKey()))
            {
                return w;
            }
        }
        return null;
    }

    public final JsonObject toJson()
    {
        JsonObject json = new JsonObject();
        // Left out while the line follows its group's main style, so a reloaded line still does.
        if (style != null)
        {
            // Text fields are URL-encoded (a space becomes "+") and loadFormat decodes them. Both
            // must use the same charset.
            json.addProperty("style", URLEncoder.encode(style, StandardCharsets.UTF_8));
        }
        json.addProperty("actor", URLEncoder.encode(actor, StandardCharsets.UTF_8));
        json.addProperty("margin_l", marginL);
        json.addProperty("margin_r", marginR);
        json.addProperty("margin_v", marginV);
        json.addProperty("effect", URLEncoder.encode(effect, StandardCharsets.UTF_8));
        if (position != null)
        {
            // Both coordinates or neither. loadFormat restores a position only when both keys are
            // present.
            json.addProperty("pos_x", position.x);
            json.addProperty("pos_y", position.y);
        }
        json.addProperty("locked", locked);
        if (note != null)
        {
            json.addProperty("note", URLEncoder.encode(note, StandardCharsets.UTF_8));
        }
        return json;
    }

    /**
     * Reads the keys toJson writes; absent keys keep their defaults, so older files and the empty
     * object load as well. The file version and edition do not change the layout of this object.
     */
    public final void loadFormat(JsonObject json, String version, boolean pro)
    {
        if (json.has("style")) style = URLDecoder.decode(json.get("style").getAsString(), StandardCharsets.UTF_8);
        if (json.has("actor")) actor = URLDecoder.decode(json.get("actor").getAsString(), StandardCharsets.UTF_8);
        if (json.has("margin_l")) marginL = json.get("margin_l").getAsInt();
        if (json.has("margin_r")) marginR = json.get("margin_r").getAsInt();
        if (json.has("margin_v")) marginV = json.get("margin_v").getAsInt();
        if (json.has("effect")) effect = URLDecoder.decode(json.get("effect").getAsString(), StandardCharsets.UTF_8);
        // A single pos key alone leaves the position as it was.
        if (json.has("pos_x") && json.has("pos_y")) position = new Point(json.get("pos_x").getAsInt(), json.get("pos_y").getAsInt());
        if (json.has("locked")) locked = json.get("locked").getAsBoolean();
        if (json.has("note")) note = URLDecoder.decode(json.get("note").getAsString(), StandardCharsets.UTF_8);
    }
}
