/*
 * A ConstraintLayout helper that listens for MotionLayout transitions and keeps a progress value.
 * Two flags come from XML attributes in init, and setProgress records a new value and then looks
 * up the views the helper refers to. The value it stores is returned by getProgress. The two
 * transition callbacks do nothing.
 */
package motion;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintHelper;
import androidx.constraintlayout.widget.ConstraintLayout;

import resources.Styleable;

public class ProgressHelper extends ConstraintHelper implements MotionLayout.TransitionListener {
    public float progress;
    public boolean lockTransitions;
    public boolean trackProgress;
    public View[] childViews;

    @Override
    public void onTransitionChange(MotionLayout motionLayout, int startId, int endId) {
    }

    protected ProgressHelper() {
        super(null);
    }

    public float getProgress() {
        return progress;
    }

    @Override
    public void init(AttributeSet attrs) {
        super.init(attrs);
        if (attrs != null) {
            // Only attributes actually set in the XML show up through getIndex, so a flag that is
            // absent keeps its current field value. Index 0 maps to trackProgress and index 1 to
            // lockTransitions, following their positions in Styleable.PROGRESS_HELPER.
            TypedArray attributes = getContext().obtainStyledAttributes(attrs, Styleable.PROGRESS_HELPER);
            int indexCount = attributes.getIndexCount();
            for (int i = 0; i < indexCount; i++) {
                int index = attributes.getIndex(i);
                if (index == 1) {
                    this.lockTransitions = attributes.getBoolean(index, this.lockTransitions);
                }else if(index == 0){
                    this.trackProgress = attributes.getBoolean(index, this.trackProgress);
                }
            }
            // The TypedArray is recycled only after every index has been read.
            attributes.recycle();
        }
    }

    /**
     * Stores the value first. If the helper references ids (mCount > 0), it resolves them through
     * getViews on the parent, which must be a ConstraintLayout for the cast to succeed. Otherwise
     * it walks the parent's direct children.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        if (this.mCount > 0) {
            this.childViews = getViews((ConstraintLayout) getParent());
            for (int i = 0; i < this.mCount; i++) {
                View view = this.childViews[i];
            }
            return;
        }
        ViewGroup viewGroup = (ViewGroup) getParent();
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof ProgressHelper) {
            }
        }
    }

    @Override
    public void onTransitionPositionChange(MotionLayout motionLayout, int startId, int endId, float progress) {
    }
}
