/*
 * Binds the views of ActivityCommentQuestionNew: the constructor looks up the required text field
 * and image grid in the given root view and stores them on the target, and unbind sets them and
 * the stored target back to null.
 */
package com.galvinia.mobile.ui.activity.news;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvinia.mobile.R;
import com.galvinia.mobile.comm.widget.UploadImageLayout;

public class ActivityCommentQuestionNew_ViewBinding implements Unbinder
{
    public ActivityCommentQuestionNew_ViewBinding(ActivityCommentQuestionNew target, View source)
    {
        this.target = target;
        target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
        target.gridLayout = Utils.findRequiredViewAsType(source, R.id.gridLayout, "field 'gridLayout'", UploadImageLayout.class);
    }
    
    @Override
    public void unbind()
    {
        ActivityCommentQuestionNew target = this.target;
        // A second unbind finds the target already cleared and throws rather than silently doing
        // nothing.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        else
        {
            this.target = null;
            target.et = null;
            target.gridLayout = null;
            return;
        }
    }
    
    private ActivityCommentQuestionNew target;
}
