package app.ui.styles;

import com.galvinia.mobile.R;

/**
 * Attribute arrays for obtainStyledAttributes. The views read their values by position, so each
 * array lists its attributes in the order of the indices its view reads.
 */
public class StyleableIds {

    public static final int[] ExpandableTextView = {
            R.attr.etv_clickToExpand,
            R.attr.etv_animDuration,
            R.attr.etv_collapsedIcon,
            R.attr.etv_expandGravity,
            R.attr.etv_expandTextColor,
            R.attr.etv_expandTextSize,
            R.attr.etv_contentTextColor,
            R.attr.etv_contentTextSize,
            R.attr.etv_arrowPosition,
            R.attr.etv_expandedIcon,
            R.attr.etv_showArrow,
            R.attr.etv_maxCollapsedLines,
            R.attr.etv_collapseLabel,
            R.attr.etv_expandLabel
    };

    public static final int[] ScaleLayout = {
            R.attr.heightScale
    };

    public static final int[] UploadImageLayout = {
            R.attr.uploadColumnCount,
            R.attr.uploadMaxCount
    };

    /**
     * Index 1 is not read by AppRecyclerView, so it holds no attribute.
     */
    public static final int[] appRecyclerView = {
            R.attr.arv_layoutType,
            0,
            R.attr.arv_orientation,
            R.attr.arv_spanCount
    };
}
