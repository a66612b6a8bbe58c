/*
 * In its collapsed state, shows a text cut to maxLine lines with an ellipsis and a clickable
 * expand label when it would run longer, and switches between full and cut text when that label is
 * tapped. setShowText stores the text, the row position and a caller-owned SparseBooleanArray of
 * collapsed states. It then either shows the whole text or waits for the first pre-draw pass, when
 * the width is known, to fit the text by measuring it with the view's paint. viewMoreSpan on the
 * trailing label toggles the state and records it in the array; textSpan on the body reports the
 * row position to the listener.
 */
package com.garnoza.county.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.garnoza.county.R;
import com.garnoza.county.common.log.StarLog;

@SuppressLint("AppCompatCustomView")
public class CollapsedTextView extends TextView {
    private static final String TAG = CollapsedTextView.class.getName();
    private static final String ELLIPSE = "...";
    /**
     * Default label appended after the ellipsis; init falls back to it when the attribute is
     * missing or empty.
     */
    private static final String EXPANDEDTEXT = "全文";
    private static final String COLLAPSEDTEXT  = "";

    private String text;

    private int maxLine = 4; //最高可显示行数
    private String expandedText = EXPANDEDTEXT;
    private String collapsedText = COLLAPSEDTEXT;
    private int allLines = 0; //所有行数（不限制行数）
    private boolean collapsed = true;
    private CollapsedTextClickListener collapsedTextClickListener;

    public interface CollapsedTextClickListener{
        void onCollapsedTextClick(int position);
    }

    /**
     * Keyed by row position; true or absent means collapsed, so the state survives view reuse
     * across rows.
     */
    private SparseBooleanArray sparseBooleanArray;
    private int mPosition;
    private boolean isReply;

    // 展开/收起
    private ReadMoreClickableSpan viewMoreSpan = new ReadMoreClickableSpan();
    // 点击事件
    private TextClickableSpan textSpan = new TextClickableSpan();
    /**
     * Cached truncated text with its spans, restored when the expanded text is collapsed again; it
     * is assigned only in the truncation branch of setShowText.
     */
    private CharSequence collapsedCs;

    public void setReply(boolean reply) {
        isReply = reply;
    }

    public CollapsedTextView(Context context) {
        super(context);
        init(context, null);
    }

    public CollapsedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CollapsedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CollapsedTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    @Override
    public TextPaint getPaint() {
        return super.getPaint();
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CollapsedTextView);
            // Index 2 fills allLines, defaulting to maxLine; indices 1 and 0 give the expand and
            // collapse labels, each falling back to its constant when empty.
            allLines = ta.getInt(2, maxLine);
            expandedText = ta.getString(1);
            if(TextUtils.isEmpty(expandedText)){
                expandedText = EXPANDEDTEXT;
            }
            collapsedText = ta.getString(0);
            if(TextUtils.isEmpty(collapsedText)){
                collapsedText = COLLAPSEDTEXT;
            }
        }
    }

    public void setShowText(final String text, SparseBooleanArray sparseBooleanArray, final int position,CollapsedTextClickListener collapsedTextClickListener) {
        this.text = text;
        this.sparseBooleanArray = sparseBooleanArray;
        this.collapsedTextClickListener = collapsedTextClickListener;
        mPosition = position;
        collapsed = sparseBooleanArray.get(position, true);
        if(!collapsed){
            setText(text);
        }else{
            //这里可能拿不到View的宽高, 所以需要预绘制监听一下View树结构
            this.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // 当我们能获取到宽高的时候, 移除监听
                    ViewTreeObserver obs = CollapsedTextView.this.getViewTreeObserver();
                    // Removing the listener first keeps this from rerunning on every later frame.
                    obs.removeOnPreDrawListener(this);

                    TextPaint tp = CollapsedTextView.this.getPaint();
                    float width = tp.measureText(text);
                    int showWidth = getWidth() - getPaddingRight() - getPaddingLeft();
                    // Ceiling division: a text 1300 pixels wide in a 300 pixel area gives 4 full
                    // lines plus a remainder of 100, so 5 lines, which exceeds maxLine of 4 and
                    // takes the truncation path.
                    int lines = (int) (width / showWidth);//multiline
                    if (width % showWidth != 0) {//lines can not be evenly divided
                        lines += 1;
                    }

                    allLines = (int) (tp.measureText(text + collapsedText) / showWidth);

                    if (lines > maxLine) {
                        int end = 0;
                        int lineWidth = showWidth;
                        int lineStart = 0;
                        // Characters per estimated line, used as the first guess for where each
                        // line ends before the width checks adjust it.
                        int expect = text.length() / lines;//expect
                        int actually = 0;
                        int sumLine = 0;
                        int extraWidth = (int) tp.measureText(ELLIPSE + expandedText);
                        for (int i = 1; i <= maxLine; i++) {
                            // Only the last line reserves room for the ellipsis and label; earlier
                            // lines may use the full width.
                            int x = extraWidth;
                            if(i < maxLine){
                                x = 0;
                            }

                            sumLine = lineStart + expect;
                            if(sumLine > text.length()){
                                sumLine = text.length();
                            }

                            // If the guess overflows, characters are dropped one at a time until
                            // the slice fits; otherwise characters are added while the slice is
                            // narrower, and the last step is undone to leave the longest slice
                            // that fits.
                            if (tp.measureText(text, lineStart, sumLine) > lineWidth - x) {
                                actually = sumLine - 1;
                                //sum line times removal step 1
                                while (tp.measureText(text, lineStart, actually) > lineWidth - x) {
                                    actually--;
                                }
                            } else {
                                //sum line times add step 1
                                actually = sumLine + 1;
                                while (tp.measureText(text, lineStart, actually) < lineWidth - x) {
                                    actually++;
                                }
                                actually--;
                            }
                            // Each line starts where the previous one ended; the end found for
                            // line maxLine becomes the cut point.
                            lineStart = actually;
                            if (i == maxLine) {
                                end = actually;
                                break;
                            }
                        }
                        // The cut text plus ELLIPSE and expandedText, so addClickableSpan gives
                        // the toggle span to exactly the label's characters.
                        SpannableStringBuilder s = new SpannableStringBuilder(text, 0, end).append(ELLIPSE).append(expandedText);
                        collapsedCs = addClickableSpan(s,expandedText);
                        CollapsedTextView.this.setText(collapsedCs);
                        // LinkMovementMethod routes taps to the ClickableSpans; without it the
                        // label would not respond.
                        CollapsedTextView.this.setMovementMethod(LinkMovementMethod.getInstance());
                    } else {
                        // Text that fits within maxLine is shown without a label and gets only the
                        // body span.
                        SpannableStringBuilder s = new SpannableStringBuilder(text);
                        CollapsedTextView.this.setText(addClickableSpan2(s,collapsedText));
                        // A reply row handles taps itself; elsewhere a tap on the text opens it.
                        if (!isReply) {
                            CollapsedTextView.this.setMovementMethod(LinkMovementMethod.getInstance());
                        }
                    }
                    // Returning true lets the current draw pass go ahead with the new text.
                    return true;
                }
            });
        }
    }

    private class ReadMoreClickableSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            // Collapsed to expanded shows the full text plus collapsedText, whose characters get
            // the toggle span; expanded to collapsed reuses the cached collapsedCs.
            if (collapsed) {
                SpannableStringBuilder s = new SpannableStringBuilder(text).append(collapsedText);
                CollapsedTextView.this.setText(addClickableSpan(s,collapsedText));
            } else {
                CollapsedTextView.this.setText(collapsedCs);
            }
            collapsed = !collapsed;
            // Writing back keeps the choice when the row is bound again through setShowText.
            if(sparseBooleanArray!=null){
                sparseBooleanArray.put(mPosition,collapsed);
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            // Keeps the link styling from ClickableSpan but without the underline.
            ds.setUnderlineText(false);
        }
    }
    private class TextClickableSpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            StarLog.e("点击我了");
            if(collapsedTextClickListener!=null){
                collapsedTextClickListener.onCollapsedTextClick(mPosition);
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }

    /**
     * The last trimText.length() characters get the toggle span and the login_code_tv colour;
     * everything before them gets the body span and color_222222. With a two-character label, the
     * toggle span covers only the final 2 characters.
     */
    private CharSequence addClickableSpan(SpannableStringBuilder s , CharSequence trimText){
        int color = getResources().getColor(R.color.login_code_tv);
        s.setSpan(viewMoreSpan,s.length()-trimText.length(),s.length() , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(color), s.length()-trimText.length(),s.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 这里添加点击事件
        s.setSpan(textSpan, 0,s.length()-trimText.length() , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_222222)), 0,s.length()-trimText.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    /**
     * Like addClickableSpan but with no toggle span or colour on the tail.
     */
    private CharSequence addClickableSpan2(SpannableStringBuilder s , CharSequence trimText){
        // 这里添加点击事件
        s.setSpan(textSpan, 0,s.length()-trimText.length() , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_222222)), 0,s.length()-trimText.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }
}
