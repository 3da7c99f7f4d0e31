/*
 * Renders one card per QunPkZanjiBean.DataBean. Each card shows two images and names taken from
 * the comma-separated fm and win fields, a 第N期 title built from win and lose, the pktime, and up
 * to four nested RecyclerViews for the gr, xr, zz and fs lists. onBindViewHolder does all the
 * work: it splits the strings, builds the title, and for each nested list either hides its
 * container and list when the list is null, or attaches one of the inner adapters with a one- or
 * two-column grid. The four inner adapters share one name-and-avatar binding rule and read the
 * outer context field.
 */
package com.cydevia.app.pho.ui.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.beans.QunPkZanjiBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.custom.RoundImageView;

import java.util.List;

public class QunPkZanjiAdapter extends RecyclerView.Adapter<QunPkZanjiAdapter.ViewHolder> {

    /**
     * Used for inflation and Glide loads here and in all four inner adapters, which reach it as
     * outer-instance state.
     */
    private Context context;
    /**
     * Held by reference, not copied, so getItemCount reflects the caller's list as it is at each
     * call.
     */
    private List<QunPkZanjiBean.DataBean> list;

    public QunPkZanjiAdapter(Context context, List<QunPkZanjiBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * No getItemViewType override exists, so RecyclerView passes the default type 0 and the
     * viewType == 0 branch is the one taken.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.qunpk_zanjiadapterlayout, null);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        //头像
        String fm = list.get(position).getFm();
        // fm holds comma-separated image paths, and its entry count, not that of win, decides
        // whether the second image slot is filled.
        String[] strings = fm.split(",");
        //人名

        String win1 = list.get(position).getWin();
        // win holds names in the same order as the paths in fm; for example, fm "a.png,b.png" with
        // win "A,B" puts A beside a.png and B beside b.png.
        String[] strings1 = win1.split(",");

        // With two or more paths both slots are filled, each URL being the fixed host plus one
        // path; entries past the second are ignored.
        if (strings.length >= 2) {
            holder.sheng_quntv.setText(strings1[0]);
            holder.sheng2_quntv.setText(strings1[1]);
            Glide.with(context).load("http://img.example/" + strings[0]).asBitmap().into(holder.sheng_1);
            Glide.with(context).load("http://img.example/" + strings[1]).asBitmap().into(holder.sheng_2);
        } else {
            // With a single path, the whole win string is shown in the first name view and the
            // second slot is reset.
            holder.sheng_quntv.setText(list.get(position).getWin());
            holder.sheng2_quntv.setText("");
            // Holders are reused across rows, so the second image is cleared and any pending Glide
            // load into it is cancelled; otherwise an earlier row's picture could stay or arrive
            // late.
            Glide.clear(holder.sheng_2);
            holder.sheng_2.setImageDrawable(null);
            Glide.with(context).load("http://img.example/" + strings[0]).asBitmap().into(holder.sheng_1);
        }
        //第几期
        if (list.get(position).getLosegroup() == null) {
            if (list.get(position).getWin() != null) {
                String win = list.get(position).getWin();
                String[] strings2 = win.split(",");
                // Example: eachof 3 with win "A,B" gives 第3期(AVSB), while win "A" alone gives
                // 第3期(A).
                String title = strings2.length >= 2 ? strings2[0] + "VS" + strings2[1] : win;
                holder.dijiqi_tv.setText("第" + list.get(position).getEachof() + "期" + "(" + title + ")");
            } else {
                // When both win and lose are null, no title text is set on this pass.
                if (list.get(position).getLose() != null) {
                    String lose = list.get(position).getLose();
                    String[] strings2 = lose.split(",");
                    holder.dijiqi_tv.setText("第" + list.get(position).getEachof() + "期" + "(" + strings2[0] + "VS" + strings2[1] + ")");
                }
            }
        } else {
            String win = list.get(position).getWin();
            String[] split = win.split(",");

            String lose1 = list.get(position).getLose();
            String[] split1 = lose1.split(",");
            // Appends every win entry and then every lose entry, each one followed by VS.
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < split.length; i++) {
                sb.append(split[i] + "VS");
            }
            for (int i = 0; i < split1.length; i++) {
                sb.append(split1[i] + "VS");
            }
            String results = sb.toString();
            // The literal 诗社 is removed from the whole chain before the trailing separator is cut.
            String replace = results.replace("诗社", "");
            // Drops the final two characters, the last VS. Example: win "X诗社,Y诗社" and lose "Z诗社"
            // give X诗社VSY诗社VSZ诗社VS, then XVSYVSZVS, then XVSYVSZ.
            String result =  replace.substring(0, replace.length() - 2);

            // The chained result is shown only when win has at least two entries; otherwise the
            // raw win and lose strings are joined, so win "X" and lose "Z" with eachof 3 give
            // 第3期(XVSZ), with any 诗社 kept.
            if (split.length >= 2) {
                String replace1 = split[0].replace("诗社", "");
                String replace2 = split[1].replace("诗社", "");
                holder.dijiqi_tv.setText("第" + list.get(position).getEachof() + "期" + "(" + result + ")");
            } else {
                holder.dijiqi_tv.setText("第" + list.get(position).getEachof() + "期" + "(" + list.get(position).getWin() + "VS" + list.get(position).getLose() + ")");
            }

        }
        // String concatenation turns a null pktime into the text null rather than throwing.
        holder.data_tv.setText("PK时间：" + list.get(position).getPktime() + "");
        // A LayoutManager can be attached to only one RecyclerView, so each nested list gets
        // freshly created managers on every bind and the one not chosen is dropped.
        GridLayoutManager grTwo = new GridLayoutManager(context, 2);
        GridLayoutManager grOne = new GridLayoutManager(context, 1);
        // A null gr hides both its container and its list; an empty but non-null list keeps them
        // visible with no items.
        if (list.get(position).getGr() != null) {
            holder.geren_tv.setVisibility(View.VISIBLE);
            holder.geren_rl.setVisibility(View.VISIBLE);
            List<QunPkZanjiBean.DataBean.GrBean> gr = list.get(position).getGr();
            GeremAdaper adaper = new GeremAdaper(gr);
            holder.geren_rl.setAdapter(adaper);

            // The column count comes from the first two names: a combined length of 6 or more
            // gives one column, less gives two. Example: "ab" and "cde" sum to 5, so two columns;
            // a non-null list with fewer than two entries gets one column.
            if (list.get(position).getGr().size() >= 2) {
                int length = list.get(position).getGr().get(0).getName().length();
                int size11 = list.get(position).getGr().get(1).getName().length();
                int size1 = length + size11;
                if (size1 >= 6) {
                    holder.geren_rl.setLayoutManager(grOne);
                } else {
                    holder.geren_rl.setLayoutManager(grTwo);
                }
            } else {
                holder.geren_rl.setLayoutManager(grOne);
            }
        } else {
            holder.geren_tv.setVisibility(View.GONE);
            holder.geren_rl.setVisibility(View.GONE);
        }
        //新人
        GridLayoutManager grTwo1 = new GridLayoutManager(context, 2);
        GridLayoutManager grOne2 = new GridLayoutManager(context, 1);
        // Same rule as gr: the container and list are hidden when xr is null, and one column is
        // used when the first two names reach a combined length of 6.
        if (list.get(position).getXr() != null) {
            holder.xinren_tv.setVisibility(View.VISIBLE);
            holder.xinren_rl.setVisibility(View.VISIBLE);
            List<QunPkZanjiBean.DataBean.XrBean> xr = list.get(position).getXr();
            XinrenAdapter adaper2 = new XinrenAdapter(xr);
            holder.xinren_rl.setAdapter(adaper2);
            if (list.get(position).getXr().size() >= 2) {
                int length1 = list.get(position).getXr().get(0).getName().length();
                int size11 = list.get(position).getXr().get(1).getName().length();
                int size1 = length1 + size11;
                if (size1 >= 6) {
                    holder.xinren_rl.setLayoutManager(grOne2);
                } else {
                    holder.xinren_rl.setLayoutManager(grTwo1);
                }

            } else {
                holder.xinren_rl.setLayoutManager(grOne2);
            }
        } else {
            holder.xinren_tv.setVisibility(View.GONE);
            holder.xinren_rl.setVisibility(View.GONE);
        }

        //主持
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // This staggered two-column manager stays attached only when zz is null and the list is
        // hidden; the non-null branch replaces it with a grid manager.
        holder.zhuzhi_rl.setLayoutManager(staggeredGridLayoutManager);
        GridLayoutManager zzTwo = new GridLayoutManager(context, 2);
        GridLayoutManager zzOne = new GridLayoutManager(context, 1);

        if (list.get(position).getZz() != null) {
            holder.zhuzhi_tv.setVisibility(View.VISIBLE);
            holder.zhuzhi_rl.setVisibility(View.VISIBLE);
            List<QunPkZanjiBean.DataBean.ZzBean> zz = list.get(position).getZz();
            ZhuzhiAdapter adaper3 = new ZhuzhiAdapter(zz);
            holder.zhuzhi_rl.setAdapter(adaper3);
            // zz uses a threshold of 7 instead of 6, so names of 3 and 4 characters give one
            // column, while 3 and 3 give two.
            if (list.get(position).getZz().size() >= 2) {
                int size = list.get(position).getZz().get(0).getName().length();
                int size1 = list.get(position).getZz().get(1).getName().length();
                int i = size + size1;
                if (i >= 7) {
                    holder.zhuzhi_rl.setLayoutManager(zzOne);
                } else {
                    holder.zhuzhi_rl.setLayoutManager(zzTwo);
                }
            } else {
                holder.zhuzhi_rl.setLayoutManager(zzOne);
            }

        } else {
            holder.zhuzhi_tv.setVisibility(View.GONE);
            holder.zhuzhi_rl.setVisibility(View.GONE);
        }
        //风赏
        StaggeredGridLayoutManager staggeredGridLayoutManager1 = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // As with zz, this staggered manager survives only when fs is null; otherwise a grid
        // replaces it, with one column once the first two names reach a combined length of 7.
        holder.fengshang_rl.setLayoutManager(staggeredGridLayoutManager1);
        GridLayoutManager fsTwo = new GridLayoutManager(context, 2);
        GridLayoutManager fsOne = new GridLayoutManager(context, 1);

        if (list.get(position).getFs() != null) {
            holder.fengshang_tv.setVisibility(View.VISIBLE);
            holder.fengshang_rl.setVisibility(View.VISIBLE);
            List<QunPkZanjiBean.DataBean.FsBean> fs = list.get(position).getFs();
            FengshangAdapter adaper4= new FengshangAdapter(fs);
            holder.fengshang_rl.setAdapter(adaper4);
            if (list.get(position).getFs().size() >= 2) {
                int size = list.get(position).getFs().get(0).getName().length();
                int size1 = list.get(position).getFs().get(1).getName().length();
                int i = size + size1 ;
                if (i >= 7) {
                    holder.fengshang_rl.setLayoutManager(fsOne);
                } else {
                    holder.fengshang_rl.setLayoutManager(fsTwo);
                }
            } else {
                holder.fengshang_rl.setLayoutManager(fsOne);
            }

        } else {
            holder.fengshang_tv.setVisibility(View.GONE);
            holder.fengshang_rl.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Caches the card's views once per holder. Each *_tv LinearLayout is shown or hidden together
     * with its matching *_rl list.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView dijiqi_tv;
        private TextView sheng_quntv;
        private RecyclerView geren_rl;
        private RecyclerView xinren_rl;
        private RecyclerView zhuzhi_rl;
        private TextView data_tv;
        private LinearLayout geren_tv;
        private LinearLayout xinren_tv;
        private LinearLayout zhuzhi_tv;
        private RoundImageView sheng_2;
        private RoundImageView sheng_1;
        private TextView sheng2_quntv;
        private LinearLayout fengshang_tv;
        private RecyclerView fengshang_rl;

        public ViewHolder(View view) {
            super(view);
            dijiqi_tv = view.findViewById(R.id.dijiqi_tv);
            sheng_quntv = view.findViewById(R.id.sheng_quntv);
            geren_rl = view.findViewById(R.id.geren_rl);
            xinren_rl = view.findViewById(R.id.xinren_rl);
            zhuzhi_rl = view.findViewById(R.id.zhuzhi_rl);
            data_tv = view.findViewById(R.id.data_tv);
            geren_tv = view.findViewById(R.id.geren_tv);
            xinren_tv = view.findViewById(R.id.xinren_tv);
            zhuzhi_tv = view.findViewById(R.id.zhuzhi_tv);
            sheng_2 = (RoundImageView) view.findViewById(R.id.sheng_2);
            sheng_1 = (RoundImageView) view.findViewById(R.id.sheng_1);
            sheng2_quntv = view.findViewById(R.id.sheng2_quntv);
            fengshang_tv = view.findViewById(R.id.fengshang_tv);
            fengshang_rl = view.findViewById(R.id.fengshang_rl);
        }
    }

    //个人
    class GeremAdaper extends RecyclerView.Adapter<GeremAdaper.ViewHolder> {

        /**
         * Binds one gr list. XinrenAdapter, ZhuzhiAdapter and FengshangAdapter repeat this class
         * for their own bean types.
         */
        private List<QunPkZanjiBean.DataBean.GrBean> list;

        public GeremAdaper(List<QunPkZanjiBean.DataBean.GrBean> list) {
            this.list = list;

        }

        /**
         * Inflates the qunpkzanji_neibu item layout, which all four inner adapters share; as in
         * the outer adapter, only the default type 0 is ever requested.
         */
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder holder = null;
            if (viewType == 0) {
                View view = LayoutInflater.from(context).inflate(R.layout.qunpkzanji_neibu, null);
                holder = new ViewHolder(view);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            holder.name_tv.setText(list.get(position).getName());
            // Avatar choice: a non-empty head other than "/" is a path appended to
            // Constant.URL_BASE; failing that, a non-empty thirdHead is loaded as a full URL;
            // otherwise def_head is shown. Example: head "/" with an empty thirdHead shows
            // def_head.
            if (!TextUtils.isEmpty(list.get(position).getHead()) && !list.get(position).getHead().equals("/")) {
                Glide.with(context).load(Constant.URL_BASE + list.get(position).getHead()).asBitmap().into(holder.rl_img);
            } else if (!TextUtils.isEmpty(list.get(position).getThirdHead())) {
                Glide.with(context).load(list.get(position).getThirdHead()).asBitmap().into(holder.rl_img);
            } else {
                holder.rl_img.setImageResource(R.drawable.def_head);
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Every bind either starts a Glide load or sets the default drawable on rl_img, so a
         * reused holder always gets a new avatar request.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            private RoundImageView rl_img;
            TextView name_tv;

            public ViewHolder(View view) {
                super(view);
                name_tv = view.findViewById(R.id.name_tv);
                rl_img = (RoundImageView) view.findViewById(R.id.rl_img);
            }
        }
    }

    //新人
    class XinrenAdapter extends RecyclerView.Adapter<XinrenAdapter.ViewHolder> {

        /**
         * Same binding as GeremAdaper, applied to the xr list.
         */
        private List<QunPkZanjiBean.DataBean.XrBean> list;

        public XinrenAdapter(List<QunPkZanjiBean.DataBean.XrBean> list) {
            this.list = list;

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder holder = null;
            if (viewType == 0) {
                View view = LayoutInflater.from(context).inflate(R.layout.qunpkzanji_neibu, null);
                holder = new ViewHolder(view);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            holder.name_tv.setText(list.get(position).getName());
            if (!TextUtils.isEmpty(list.get(position).getHead()) && !list.get(position).getHead().equals("/")) {
                Glide.with(context).load(Constant.URL_BASE + list.get(position).getHead()).asBitmap().into(holder.rl_img);
            } else if (!TextUtils.isEmpty(list.get(position).getThirdHead())) {
                Glide.with(context).load(list.get(position).getThirdHead()).asBitmap().into(holder.rl_img);
            } else {
                holder.rl_img.setImageResource(R.drawable.def_head);
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView name_tv;
            private RoundImageView rl_img;

            public ViewHolder(View view) {
                super(view);
                name_tv = (TextView) view.findViewById(R.id.name_tv);
                rl_img = (RoundImageView) view.findViewById(R.id.rl_img);

            }
        }
    }

    //主持
    class ZhuzhiAdapter extends RecyclerView.Adapter<ZhuzhiAdapter.ViewHolder> {

        /**
         * Same binding as GeremAdaper, applied to the zz list.
         */
        private List<QunPkZanjiBean.DataBean.ZzBean> list;

        public ZhuzhiAdapter(List<QunPkZanjiBean.DataBean.ZzBean> list) {
            this.list = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder holder = null;
            if (viewType == 0) {
                View view = LayoutInflater.from(context).inflate(R.layout.qunpkzanji_neibu, null);
                holder = new ViewHolder(view);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            holder.name_tv.setText(list.get(position).getName());
            if (!TextUtils.isEmpty(list.get(position).getHead()) && !list.get(position).getHead().equals("/")) {
                Glide.with(context).load(Constant.URL_BASE + list.get(position).getHead()).asBitmap().into(holder.rl_img);
            } else if (!TextUtils.isEmpty(list.get(position).getThirdHead())) {
                Glide.with(context).load(list.get(position).getThirdHead()).asBitmap().into(holder.rl_img);
            } else {
                holder.rl_img.setImageResource(R.drawable.def_head);
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView name_tv;
            private RoundImageView rl_img;

            public ViewHolder(View view) {
                super(view);
                name_tv = view.findViewById(R.id.name_tv);
                rl_img = (RoundImageView) view.findViewById(R.id.rl_img);
            }
        }
    }

    //风赏
    class FengshangAdapter extends RecyclerView.Adapter<FengshangAdapter.ViewHolder> {

        /**
         * Same binding as GeremAdaper, applied to the fs list.
         */
        private List<QunPkZanjiBean.DataBean.FsBean> list;

        public FengshangAdapter(List<QunPkZanjiBean.DataBean.FsBean> list) {
            this.list = list;

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder holder = null;
            if (viewType == 0) {
                View view = LayoutInflater.from(context).inflate(R.layout.qunpkzanji_neibu, null);
                holder = new ViewHolder(view);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            holder.name_tv.setText(list.get(position).getName());
            if (!TextUtils.isEmpty(list.get(position).getHead()) && !list.get(position).getHead().equals("/")) {
                Glide.with(context).load(Constant.URL_BASE + list.get(position).getHead()).asBitmap().into(holder.rl_img);
            } else if (!TextUtils.isEmpty(list.get(position).getThirdHead())) {
                Glide.with(context).load(list.get(position).getThirdHead()).asBitmap().into(holder.rl_img);
            } else {
                holder.rl_img.setImageResource(R.drawable.def_head);
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            private RoundImageView rl_img;
            TextView name_tv;

            public ViewHolder(View view) {
                super(view);
                name_tv = view.findViewById(R.id.name_tv);
                rl_img = (RoundImageView) view.findViewById(R.id.rl_img);
            }
        }
    }


}
