/*
 * ListView adapter for comment rows that starts with zero rows. One second after construction, a
 * delayed Handler post sets 30 rows and refreshes. Every row shows the same comment text.
 * setContent shortens text wider than three lines and appends a colored "...全文" label; tapping the
 * row restores the full text. setLikeAndText sets the like icon and count color. onDestroy removes
 * the pending post.
 */
package com.lu.news.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lu.feedback.util.DeviceUtil;
import com.lu.news.R;

public class DiscussListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Pixel width of three lines of comment text: screen width minus 65dp, times 3. For example,
     * if 65dp converts to 195 pixels on a 1080-pixel-wide screen, the budget is (1080 - 195) * 3 =
     * 2655.
     */
    private int threLinWidth;
    /**
     * Row count reported to the list; it stays 0 until the delayed post sets it to 30.
     */
    int count = 0;
    private Handler mhandler;

    public DiscussListAdapter(Context context) {
        this.context = context;
        threLinWidth = (DeviceUtil.getScreenWidth(context) - DeviceUtil.dip2px(context, 65)) * 3;
        mhandler = new Handler();
        mhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                count = 30;
                notifyDataSetChanged();
            }
        }, 1000);
    }

    @Override
    public int getCount() {
        return count;
    }

    /**
     * No item objects or ids are provided; every row is drawn from the same fixed content.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        if (view == null) {
            // Inflated with a null parent, so layout params on the row XML root are not applied.
            view = LayoutInflater.from(context).inflate(R.layout.item_list_discuss, null);
            viewHolder = new ViewHolder();
            viewHolder.header = (ImageView) view.findViewById(R.id.iv_header);
            viewHolder.like = (ImageView) view.findViewById(R.id.iv_is_like);
            viewHolder.auther = (TextView) view.findViewById(R.id.tv_author);
            viewHolder.timer = (TextView) view.findViewById(R.id.tv_timer);
            viewHolder.count = (TextView) view.findViewById(R.id.tv_count);
            viewHolder.content = (TextView) view.findViewById(R.id.tv_discuss_content);
            // Storing the holder on the tag lets recycled views skip the findViewById calls.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        setLikeAndText(viewHolder);

        setContent(viewHolder);


        return view;
    }

    private void setContent(ViewHolder viewHolder) {
        String disscussContent = "这车舒服度就和五菱宏光一样，噪音还大我劝大家就不要考虑了，买这破车，还不如买个宝马随便开开，就凑合凑合这车舒服度就和五菱宏光一样，噪音还大我劝大家就不要考虑了，买这破车，还不如买个宝马随便开开，就凑合凑合这车舒服度就和五菱宏光一样，噪音还大我劝大家就不要考虑了，买这破车，还不如买个宝马随便开开，就凑合凑合";
        if (viewHolder == null || TextUtils.isEmpty(disscussContent))
            return;
        // Width is measured by DeviceUtil at size 16 and compared with the three-line budget.
        int textWidth = DeviceUtil.getTextWidth(context, disscussContent, 16);
        if (textWidth > threLinWidth) {
            char[] chars = disscussContent.toCharArray();
            StringBuffer stringBuffer = new StringBuffer();
            // Text of 45 characters or fewer that still exceeds the budget gets no new text here,
            // so a recycled view keeps its old text.
            if (chars.length > 45) {
                stringBuffer.append(disscussContent.substring(0, 45));
                // Starting after the first 45 characters, one character is added at a time and the
                // width is remeasured until it reaches the budget. At index i, the text is cut to
                // its first i - 4 characters and the 5-character suffix is appended. For example,
                // if the budget is reached at i = 60, 56 characters are shown plus "...全文".
                for (int i = 45; i < chars.length; i++) {
                    stringBuffer.append(chars[i]);
                    int currentCount = DeviceUtil.getTextWidth(context, stringBuffer.toString(), 16);
                    if (currentCount >= threLinWidth) {
                        String text = disscussContent.substring(0, i - 4) + "...全文";
                        SpannableString tSS = new SpannableString(text);
                        // Only the last two characters, the "全文" label, get the highlight color.
                        tSS.setSpan(new ForegroundColorSpan(Color.parseColor("#03a9f4")), text.length() - 2, text.length(), Spanned
                                .SPAN_EXCLUSIVE_INCLUSIVE);
                        viewHolder.content.setText(tSS);
                        break;
                    }
                }
            }
        } else {
            viewHolder.content.setText(disscussContent);
        }
        // The full text is kept in the view's tag, so the click handler can restore it without
        // adapter state. A tap replaces the shortened text with it.
        viewHolder.content.setTag(disscussContent);
        viewHolder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String texts = (String) view.getTag();
                TextView textView = (TextView) view;
                textView.setText(texts);
            }
        });
    }

    private void setLikeAndText(final ViewHolder viewHolder) {
        // isLike is fixed at false, so every bind resets the row to the default icon and count
        // color. A tap on the icon switches that row to the liked look until the row is rebound.
        boolean isLike = false;
        if (isLike) {
            viewHolder.count.setTextColor(Color.parseColor("#03a9f4"));
            viewHolder.like.setImageResource(R.drawable.discuss_like);
        } else {
            viewHolder.count.setTextColor(Color.parseColor("#afb1b4"));
            viewHolder.like.setImageResource(R.drawable.discuss_default);
        }
        viewHolder.like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewHolder.count.setTextColor(Color.parseColor("#03a9f4"));
                viewHolder.like.setImageResource(R.drawable.discuss_like);
            }
        });
    }

    /**
     * Removes the pending one-second post so the refresh cannot run later. The null check makes
     * repeated calls harmless.
     */
    public void onDestroy(){
        if (mhandler != null){
            mhandler.removeCallbacksAndMessages(null);
        }
        mhandler = null;
    }

    class ViewHolder {
        ImageView header;
        ImageView like;
        TextView auther;
        TextView timer;
        TextView count;
        TextView content;


    }
}
