// Stand-in for the unserved library cn.bingoogolapple.refreshlayout (BGANormalRefreshViewHolder): holds
// the texts shown while pulling, refreshing and loading more, and the header/footer views that show them.
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class BGANormalRefreshViewHolder {

    private final Context context;
    private final boolean loadingMoreEnabled;
    private String pullDownRefreshText = "";
    private String releaseRefreshText = "";
    private String refreshingText = "";
    private String loadingMoreText = "";
    private TextView headerView;
    private TextView footerView;

    public BGANormalRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        this.context = context;
        this.loadingMoreEnabled = isLoadingMoreEnabled;
    }

    public void setPullDownRefreshText(String text) {
        pullDownRefreshText = text;
    }

    public void setReleaseRefreshText(String text) {
        releaseRefreshText = text;
    }

    public void setRefreshingText(String text) {
        refreshingText = text;
    }

    public void setLoadingMoreText(String text) {
        loadingMoreText = text;
    }

    boolean isLoadingMoreEnabled() {
        return loadingMoreEnabled;
    }

    String getPullDownRefreshText() {
        return pullDownRefreshText;
    }

    String getReleaseRefreshText() {
        return releaseRefreshText;
    }

    String getRefreshingText() {
        return refreshingText;
    }

    String getLoadingMoreText() {
        return loadingMoreText;
    }

    TextView getHeaderView() {
        if (headerView == null) {
            headerView = newStatusView();
        }
        return headerView;
    }

    TextView getFooterView() {
        if (footerView == null) {
            footerView = newStatusView();
        }
        return footerView;
    }

    private TextView newStatusView() {
        // Header and footer are plain, hidden TextViews that show only the set texts. The
        // library's normal holder draws an arrow and a spinning indicator beside its status text.
        TextView tv = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(0, pad, 0, pad);
        tv.setGravity(Gravity.CENTER);
        tv.setVisibility(TextView.GONE);
        return tv;
    }
}
