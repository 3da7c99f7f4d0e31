/*
 * Lets the user split a fixed diamond total (zuanshinum) across a list of poem entries and then
 * submit the split. getView lays out each row's poem text and images and binds a number field that
 * writes the typed amount back into that row's bean. After each bind, and after each parsed edit,
 * it re-sums every bean into the assigned (yinum) and remaining (dainum) labels, which live
 * outside the list. It also rebinds the shared submit button on every bind. On click the button
 * checks all amounts, shows a dialog for the first rule that fails, and if none fail either calls
 * the listener or opens VIPChooseFontActivity.
 */
package com.cydevia.app.pho.ui.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.VIPChooseFontActivity;
import com.cydevia.app.pho.ui.beans.TheGifDiamondBean;
import com.cydevia.app.pho.ui.constant.Constant;
import com.cydevia.app.pho.ui.network.LoadImage;
import com.cydevia.app.pho.ui.tools.Util;

import java.util.List;

public class TheGiftDiamondAdapter extends BaseAdapter {
    /**
     * The TextView fields are labels outside the list that this adapter writes into; dzs holds the
     * cangtoushi value of the row being bound and is read only within that getView call.
     */
    private Context context;
    private List<TheGifDiamondBean> list;
    private OnItemClickListener listener;
    private TextView yinum;
    private TextView dainum;
    private int zuanshinum;
    private TextView zongnum;
    private boolean choose_single;
    private TextView btnDetailPoem;
    private int dzs;

    /**
     * zuanshinum is the total to distribute; the submit button's listener and the dialogs need
     * context to be an Activity.
     */
    public TheGiftDiamondAdapter(List<TheGifDiamondBean> list, Context context, int zuanshinum, TextView zongnum,
                                 TextView yinum, TextView dainum, TextView btnDetailPoem, boolean choose_single) {
        this.list = list;
        this.context = context;
        this.zuanshinum = zuanshinum;
        this.zongnum = zongnum;
        this.yinum = yinum;
        this.dainum = dainum;
        this.btnDetailPoem = btnDetailPoem;
        this.choose_single = choose_single;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.thegiftdiamond_adapter, null);
            holder = new ViewHolder();
            holder.item_imageT = (ImageView) convertView.findViewById(R.id.item_imageT);
            holder.item_poem_content = (TextView) convertView.findViewById(R.id.item_poem_content);
            holder.poemTitle = (TextView) convertView.findViewById(R.id.item_poem_title);
            holder.shi_peo_tv = (TextView) convertView.findViewById(R.id.item_poem_name);
            holder.item_pic_nameT = (TextView) convertView.findViewById(R.id.item_pic_nameT);
            holder.zuanshi_img = (ImageView) convertView.findViewById(R.id.zuanshi_img);
            holder.et_phonename = (EditText) convertView.findViewById(R.id.et_phonename);
            // The inflated gravity and title visibility are saved so that a recycled row can be
            // put back after it was switched to the titled layout.
            holder.contentGravity = holder.item_poem_content.getGravity();
            holder.titleVisibility = holder.poemTitle.getVisibility();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The total label is rewritten on every bind with the same constructor value.
        zongnum.setText(zuanshinum + "钻");
        Util.setTextViewColorAndSizeAuto(context, list.get(position).getContent(), holder.item_poem_content, 16);
        // Types 1 and 3 go to Util.startlight, which is passed the type.
        if (list.get(position).getCangtoushi() == 1) {
            Util.startlight(holder.item_poem_content, 1);
        } else if (list.get(position).getCangtoushi() == 3) {
            Util.startlight(holder.item_poem_content, 3);
        }
        dzs = list.get(position).getCangtoushi();
        // For these types the first non-empty line is turned red by endlight, after the content
        // text has been set above.
        if (dzs == 4 || dzs == 6 || dzs == 7 || dzs == 8 || dzs == 9 || dzs == 11 || dzs == 12) {
            endlight(holder.item_poem_content);
        }
        // Type 13 with a newline splits off the first line as the title. For "T\nL1\nL2" the title
        // is "T", and the left-aligned content is "\nL1\nL2", which keeps its leading newline.
        if (list.get(position).getContent().contains("\n") && dzs == 13) {
            holder.poemTitle.setVisibility(View.VISIBLE);
            holder.poemTitle.setText(list.get(position).getContent().substring(0, list.get(position).getContent().indexOf("\n")));
            holder.item_poem_content.setGravity(Gravity.LEFT);
            holder.item_poem_content.setText(list.get(position).getContent().substring(list.get(position).getContent().indexOf("\n")));
        } else {
            // Any other row restores the saved defaults, so a recycled type-13 row does not keep
            // its title or left gravity.
            holder.poemTitle.setVisibility(holder.titleVisibility);
            holder.item_poem_content.setGravity(holder.contentGravity);
        }
        holder.shi_peo_tv.setText("诗：" + list.get(position).getShirenname());
        holder.item_pic_nameT.setText("图：" + list.get(position).getFatuname());
        LoadImage.LoadPic(Constant.URL_BASE + list.get(position).getImageAddress(), holder.item_imageT, false);
        Glide.with(context).load("http://static.example/uploadPath/pho/photo/z.png").asBitmap().into(holder.zuanshi_img);
        holder.et_phonename.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The previous bind's watcher is removed before the stored amount is shown, so each
        // field only writes into its current position.
        if (holder.watcher != null) {
            holder.et_phonename.removeTextChangedListener(holder.watcher);
        }
        // A zero amount is shown as an empty field, and the watcher is attached only after this so
        // the line does not write back into the bean.
        holder.et_phonename.setText(list.get(position).getZuanshinum() == 0 ? "" : String.valueOf(list.get(position).getZuanshinum()));
        // The watcher closes over this bind's position, so edits go to the bean of the row
        // currently shown in this view.
        holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank input stores 0 and leaves the labels as they were until the next bind or
                // parsed edit.
                if (s.toString().trim().length() == 0) {
                    list.get(position).setZuanshinum(0);
                } else {
                    // Digits beyond int range are ignored, since the number input type does not
                    // limit length.
                    try {
                        list.get(position).setZuanshinum(Integer.valueOf(s.toString().trim()));
                    } catch (NumberFormatException e) {
                        // On a parse failure the bean keeps its earlier amount and the labels are
                        // not refreshed.
                        return;
                    }
                    // Remaining is total minus the sum of all beans. With a total of 100 and
                    // amounts 30 and 50, the labels read 80 and 20.
                    int num = 0;
                    for (int i = 0; i < list.size(); i++) {
                        num += list.get(i).getZuanshinum();
                    }
                    yinum.setText(num + "钻");
                    dainum.setText(zuanshinum - num + "钻");
                }
            }
        };
        holder.et_phonename.addTextChangedListener(holder.watcher);
        int num = 0;
        for (int i = 0; i < list.size(); i++) {
            num += list.get(i).getZuanshinum();
        }
        yinum.setText(num + "钻");
        dainum.setText(zuanshinum - num + "钻");

        // Each bind replaces this listener, so position here is whichever row was bound last. Its
        // viplevel, tuid, cangtoushi and other fields are the ones sent.
        btnDetailPoem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tiaojian = 0;
                int totalNum = 0;
                // The last offending row decides between the two rules: amounts [15, 0] give 2
                // (empty), while [0, 15] give 1 (not a multiple of 10). Zero counts as a multiple
                // of 10, so it only sets 2.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getZuanshinum() == 0) {
                        tiaojian = 2;
                    }
                    if (list.get(i).getZuanshinum() % 10 != 0) {
                        tiaojian = 1;
                    }
                    totalNum += list.get(i).getZuanshinum();
                }
                if (tiaojian == 2) {
                    initTanChuang(2, 0);
                } else if (tiaojian == 1) {
                    initTanChuang(1, 0);
                } else if (totalNum > zuanshinum) {
                    initTanChuang(3, 0);
                } else if (totalNum < zuanshinum) {
                    initTanChuang(4, zuanshinum - totalNum);
                } else {
                    if (list.get(position).getViplevel() == 0) {
                        String id = "";
                        // This local String hides the int field of the same name within this
                        // block.
                        String zuanshinum = "";
                        for (int i = 0; i < list.size(); i++) {
                            // Ids and amounts keep a trailing comma on this path; for ids 5 and 7
                            // the listener gets "5,7,".
                            id = id.concat(list.get(i).getShiid() + ",");
                            zuanshinum = zuanshinum.concat(list.get(i).getZuanshinum() + ",");
                        }
                        listener.onClick(id, zuanshinum, list.get(position).getTuid(), list.get(position).getCangtoushi());
                    } else {
                        Intent intent = new Intent(context, VIPChooseFontActivity.class);
                        intent.putExtra("choose_single", choose_single);
                        intent.putExtra("tuimg", list.get(position).getImageAddress());
                        intent.putExtra("content", list.get(position).getContent());
                        intent.putExtra("whotu", list.get(position).getFatuname());
                        intent.putExtra("whoshi", list.get(position).getShirenname());
                        intent.putExtra("tuid", list.get(position).getTuid());
                        String id = "";
                        String zuanshinum = "";
                        for (int i = 0; i < list.size(); i++) {
                            id = id.concat(list.get(i).getShiid() + ",");
                            zuanshinum = zuanshinum.concat(list.get(i).getZuanshinum() + ",");
                        }
                        // Here the trailing comma is trimmed, giving "5,7", and the same is done
                        // for the amounts. The list must be non-empty or substring gets a negative
                        // end.
                        intent.putExtra("shiid", id.substring(0, id.length() - 1));
                        intent.putExtra("myid", list.get(position).getFatuid());
                        intent.putExtra("hisid", list.get(position).getPeshiid());
                        intent.putExtra("cangtoushi", list.get(position).getCangtoushi());
                        intent.putExtra("vip", list.get(position).getViplevel());
                        intent.putExtra("type", "2");
                        intent.putExtra("zss", zuanshinum.substring(0, zuanshinum.length() - 1));
                        context.startActivity(intent);
                    }
                }
            }
        });
        return convertView;
    }

    // 首个非空行标红，其余行原样拼接
    private void endlight(TextView item_poem_content) {
        // Works on the text already set on the view, so it must run after the content has been
        // assigned.
        String reason = item_poem_content.getText().toString();

        SpannableStringBuilder builder = null;
        SpannableStringBuilder builder2 = new SpannableStringBuilder();
        // The regex splits on newlines, and String.split drops trailing empty strings. "\n\nA\nB"
        // becomes ["", "", "A", "B"], so first is 2.
        String[] split = reason.split("\\\n");
        int first = 0;
        for (int i = 0; i < split.length; i++) {
            if (split[i].length() != 0) {
                first = i;
                builder = new SpannableStringBuilder(split[i]);

                ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);

                builder.setSpan(redSpan, 0, split[i].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            }
        }
        // If every line is empty, the text is left as it is.
        if (builder == null) {
            return;
        }
        builder2 = new SpannableStringBuilder(builder);
        // The skipped empty lines are put back in front. In the example, two newlines are inserted
        // before the red "A", and then "\nB" is appended, rebuilding "\n\nA\nB".
        for (int i = 0; i < first; i++) {
            builder2.insert(0, "\n");
        }
        for (int i = first + 1; i < split.length; i++) {
            // Each pass copies builder2 into a new builder, which keeps the red span on the first
            // line.
            builder2 = new SpannableStringBuilder(builder2)
                    .append("\n")
                    .append(split[i]);
        }
        item_poem_content.setText(builder2);
    }

    /**
     * type selects the message: 1 for a non-multiple of 10, 2 for an empty amount, 3 for over the
     * total, 4 for under it, with num as the shortfall. Other values leave the layout's default
     * text.
     */
    private void initTanChuang(int type, int num) {
        View view = LayoutInflater.from(context).inflate(R.layout.tupian_chichun_img_layout, null);
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // The dialog cannot be cancelled, so the confirm button is the only way to close it.
        dialog.setCancelable(false);
        TextView tv_qued = (TextView) view.findViewById(R.id.qued);
        tv_qued.setTextColor(Color.parseColor("#65B180"));
        TextView tv_content = (TextView) view.findViewById(R.id.titlejj);
        TextView tv_do = (TextView) view.findViewById(R.id.duoshou_tv);
        if (type == 1) {
            tv_content.setText("请将钻石以10的倍数分配");
            tv_do.setVisibility(View.GONE);
        } else if (type == 2) {
            tv_content.setText("赠予金额不能为空");
            tv_do.setVisibility(View.VISIBLE);
            tv_do.setText("(每首诗歌最少赠予10钻石)");
        } else if (type == 3) {
            tv_content.setText("可分配钻石额度不足");
            tv_do.setVisibility(View.GONE);
        } else if (type == 4) {
            tv_content.setText("还有" + num + "钻石待赠予");
            tv_do.setVisibility(View.GONE);
        }
        tv_qued.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The dialog is not shown while the Activity is finishing; the cast requires an Activity
        // context.
        if (!((Activity) context).isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Besides the row views, the holder keeps the watcher now attached to its field, so the next
     * bind can remove it.
     */
    class ViewHolder {
        ImageView item_imageT;
        TextView item_poem_content;
        TextView poemTitle;
        TextView shi_peo_tv;
        TextView item_pic_nameT;
        EditText et_phonename;
        ImageView zuanshi_img;
        TextWatcher watcher;
        int contentGravity;
        int titleVisibility;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Gets the comma-terminated ids and amounts, plus the tuid and cangtoushi of the row last
     * bound.
     */
    public interface OnItemClickListener {
        void onClick(String shiid, String getZSNUm, int tuid, int cangtoushi);
    }
}
