/*
 * Shows a form for choosing a regulated-verse layout and sends the user's text off to be checked
 * against it. The TYPE passed to newInstance fixes eight-line or four-line mode. Three rows each
 * open a full-screen popup, and each popup writes one selection index: typeids for the line
 * length, typeids2 for the opening pattern and typeids3 for the rhyme scheme. After any popup is
 * confirmed, initType redraws the labels, the tone pattern (tvDesc) and the example poem (mTvLizi)
 * from those indices. The check button passes the labels, the entered text and the pattern to
 * CheckUtilKt, and then to the result page.
 */
package com.cydevia.app.pho.ui.activity.Gelv.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cydevia.app.pho.ui.R;
import com.cydevia.app.pho.ui.activity.Gelv.bean.TestBean;
import com.cydevia.app.pho.ui.activity.Gelv.utils.CheckUtilKt;

public class GLv_OneFragment extends Fragment {
    /**
     * The two labels shown in the line-length popup for each mode. They are filled in onCreate
     * because getString needs the fragment to be attached.
     */
    private String[] EIGHT_LINES_TYPE;
    private String[] FOUR_LINES_TYPE;
    private LinearLayout ll_qilv, ll_yayun, ll_pingshui;
    private TextView tv_qilv, tv_pinshui, tv_yayun;
    private PopupWindow popupWindow;
    private LinearLayout ll_gelv_qu, ll_gelv_right;
    private RadioGroup mRgType1, mRgType2;
    /**
     * The selection indices that initType reads. typeids is 0 or 1 (five- or seven-character
     * lines), typeids2 runs 0 to 3 (opening pattern) and typeids3 runs 0 to 2 (rhyme scheme). All
     * start at 0, so the first render shows the first option of each.
     */
    private int typeids = 0, typeids2 = 0, typeids3 = 0;
    private EditText etGelv;
    private TextView tvDesc, mTvLizi;
    private LinearLayout mLlTvJieshao;
    private TestBean.DataBean data;
    private ImageView iv_jiance_gelv;
    /**
     * Read once in onCreate. If it is neither enum value, initType sets only the pattern and rhyme
     * labels and leaves the line-length label and texts untouched.
     */
    private TYPE mCurrentType;

    /**
     * The mode must go in through this method, because onCreate reads it back from the arguments
     * under the key "type".
     */
    public static GLv_OneFragment newInstance(TYPE type) {

        Bundle args = new Bundle();
        args.putSerializable("type", type);
        GLv_OneFragment fragment = new GLv_OneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Depends on the Bundle built by newInstance, so the fragment must not be constructed
        // directly.
        mCurrentType = (TYPE) getArguments().getSerializable("type");
        EIGHT_LINES_TYPE = new String[]{getString(R.string.w_lvshi), getString(R.string.q_lvshi)};
        FOUR_LINES_TYPE = new String[]{getString(R.string.w_jueju), getString(R.string.q_jueju)};
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_glv__one, container, false);
        // initView binds every view field here, and initType in onViewCreated writes to those
        // fields, so the binding has to come first.
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initType();
    }

    private void initView(View view) {
        ll_qilv = view.findViewById(R.id.ll_qilv);
        tv_qilv = view.findViewById(R.id.tv_qilv);
        ll_yayun = view.findViewById(R.id.ll_yayun);
        ll_pingshui = view.findViewById(R.id.ll_pingshui);
        tv_pinshui = view.findViewById(R.id.tv_pinshui);
        tv_yayun = view.findViewById(R.id.tv_yayun);
        etGelv = view.findViewById(R.id.et_gelv);
        tvDesc = view.findViewById(R.id.tv_desc);
        mTvLizi = view.findViewById(R.id.tv_lizi);
        mLlTvJieshao = view.findViewById(R.id.ll_tv_jieshao);
        // Each tap inflates a new popup and rebinds mRgType1, ll_gelv_qu and ll_gelv_right to that
        // popup's views.
        ll_qilv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inflated with no parent because the PopupWindow hosts the view. It fills the
                // screen and is anchored to the activity's decor view.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.lvshi_item, null);
                popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                mRgType1 = view.findViewById(R.id.rg_type_1);
                RadioButton rbWu = view.findViewById(R.id.rb_wu);
                RadioButton rbQi = view.findViewById(R.id.rb_qi);

                // The same two radio buttons read as regulated-verse labels in eight-line mode and
                // as quatrain labels in four-line mode.
                if (mCurrentType == TYPE.EIGHT_LINES) {
                    rbWu.setText(EIGHT_LINES_TYPE[0]);
                    rbQi.setText(EIGHT_LINES_TYPE[1]);
                } else if (mCurrentType == TYPE.FOUR_LINES) {
                    rbWu.setText(FOUR_LINES_TYPE[0]);
                    rbQi.setText(FOUR_LINES_TYPE[1]);
                }
                // Pre-checks the stored choice so that reopening the popup shows the current
                // selection.
                if (typeids == 0) {
                    mRgType1.check(R.id.rb_wu);
                } else if (typeids == 1) {
                    mRgType1.check(R.id.rb_qi);
                }
                // These fields are shared with the other two popups. Whichever popup was opened
                // last owns them.
                ll_gelv_qu = view.findViewById(R.id.ll_gelv_qu);
                ll_gelv_right = view.findViewById(R.id.ll_gelv_right);

                ll_gelv_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Any state other than rb_wu, including nothing checked, ends up as 1.
                        if (mRgType1.getCheckedRadioButtonId() == R.id.rb_wu) {
                            typeids = 0;
                        } else {
                            typeids = 1;
                        }
                        // Redraws before dismissing, so the new labels and texts are already in
                        // place when the dim is removed.
                        initType();
                        popupWindow.dismiss();
                    }
                });
                ll_gelv_qu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                // Every way of closing the popup, confirm, cancel or otherwise, goes through here
                // and restores full window opacity.
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
                        attributes.alpha = 1f;
                        getActivity().getWindow().setAttributes(attributes);
                    }
                });
                // Dims the activity window after the popup is shown. The dismiss listener above
                // undoes it.
                backgroundAlpha(0.5f);
            }
        });
        ll_yayun.setOnClickListener(new View.OnClickListener() {
            // Shadows the fragment's popupWindow field, so dismissing this popup never affects the
            // line-length popup.
            private PopupWindow popupWindow;

            @Override
            public void onClick(View v) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.lvshi_item1, null);
                popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                ll_gelv_qu = view.findViewById(R.id.ll_gelv_qu);
                ll_gelv_right = view.findViewById(R.id.ll_gelv_right);
                mRgType2 = view.findViewById(R.id.rg_type_2);
                // Maps the stored index 0 to 3 onto the four radio buttons in order.
                if (typeids2 == 0) {
                    mRgType2.check(R.id.rb_one);
                } else if (typeids2 == 1) {
                    mRgType2.check(R.id.rb_two);
                } else if (typeids2 == 2) {
                    mRgType2.check(R.id.rb_three);
                } else if (typeids2 == 3) {
                    mRgType2.check(R.id.rb_four);
                }
                ll_gelv_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If no button is checked, none of these branches match and typeids2 keeps
                        // its previous value.
                        if (mRgType2.getCheckedRadioButtonId() == R.id.rb_one) {
                            typeids2 = 0;
                        } else if (mRgType2.getCheckedRadioButtonId() == R.id.rb_two) {
                            typeids2 = 1;
                        } else if (mRgType2.getCheckedRadioButtonId() == R.id.rb_three) {
                            typeids2 = 2;
                        } else if (mRgType2.getCheckedRadioButtonId() == R.id.rb_four) {
                            typeids2 = 3;
                        }
                        initType();
                        popupWindow.dismiss();
                    }
                });
                ll_gelv_qu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
                        attributes.alpha = 1f;
                        getActivity().getWindow().setAttributes(attributes);
                    }
                });
                backgroundAlpha(0.5f);
            }
        });
        // Keeps its own popup and radio button references, so the confirm handler below checks the
        // buttons of the popup it belongs to.
        ll_pingshui.setOnClickListener(new View.OnClickListener() {
            private PopupWindow popupWindow;
            private RadioButton rb_tong;
            private RadioButton rb_xin;
            private RadioButton rb_pin;

            @Override
            public void onClick(View v) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.lvshi_item3, null);
                popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                ll_gelv_qu = view.findViewById(R.id.ll_gelv_qu);
                ll_gelv_right = view.findViewById(R.id.ll_gelv_right);
                rb_pin = view.findViewById(R.id.rb_pin);
                rb_xin = view.findViewById(R.id.rb_xin);
                rb_tong = view.findViewById(R.id.rb_tong);
                // The current choice comes from the rhyme label's text rather than from typeids3.
                // This only matches because initType writes exactly these three strings.
                if (tv_pinshui.getText().toString().equals("平水韵")) {
                    rb_pin.setChecked(true);
                } else if (tv_pinshui.getText().toString().equals("中华新韵")) {
                    rb_xin.setChecked(true);
                } else if (tv_pinshui.getText().toString().equals("中华通韵")) {
                    rb_tong.setChecked(true);
                }
                ll_gelv_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Index order is 0, 1, 2 for the three buttons. If none is checked,
                        // typeids3 is unchanged.
                        if (rb_pin.isChecked()) {
                            typeids3 = 0;
                        } else if (rb_xin.isChecked()) {
                            typeids3 = 1;
                        } else if (rb_tong.isChecked()) {
                            typeids3 = 2;
                        }
                        initType();
                        popupWindow.dismiss();
                    }
                });
                ll_gelv_qu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
                        attributes.alpha = 1f;
                        getActivity().getWindow().setAttributes(attributes);
                    }
                });
                backgroundAlpha(0.5f);
            }
        });
        iv_jiance_gelv = view.findViewById(R.id.iv_jiance_gelv);
        iv_jiance_gelv.setOnClickListener(v -> {
            // Reads the displayed labels rather than the indices, so whatever initType last wrote
            // is what gets checked.
            String qilv = tv_qilv.getText().toString().trim();
            String yayun = tv_pinshui.getText().toString().trim();
            String pingshuiyun = tv_yayun.getText().toString().trim();
            // Note the names: the rhyme-scheme label is held in yayun and the opening-pattern
            // label in pingshuiyun. startCheck receives the pattern label before the rhyme label,
            // and the two empty strings fill the parameters this screen does not use.
            String shiyi = etGelv.getText().toString().trim();
            // 校验
            CheckUtilKt.startCheck(
                    getActivity(),
                    qilv,
                    pingshuiyun,
                    yayun,
                    "",
                    "",
                    shiyi,
                    bean -> {
                        // Runs only when startCheck calls back with its result bean. It also
                        // forwards the tone pattern currently shown in tvDesc.
                        CheckUtilKt.startResultPage(
                                getActivity(),
                                false,
                                qilv,
                                pingshuiyun,
                                yayun,
                                shiyi, tvDesc.getText().toString(),
                                bean,
                                "",
                                ""
                        );
                        // The callback is a Kotlin function type that returns Unit, so the Java
                        // lambda has to return null.
                        return null;
                    }
            );
        });
    }

    /**
     * Rebuilds every displayed value from mCurrentType and the three indices. It must run after
     * initView, and it runs again after each popup is confirmed.
     */
    private void initType() {
        // The four labels line up with the radio buttons rb_one to rb_four in the pattern popup.
        if (typeids2 == 0) {
            tv_yayun.setText("首句仄起不入韵式");
        } else if (typeids2 == 1) {
            tv_yayun.setText("首句仄起入韵式");
        } else if (typeids2 == 2) {
            tv_yayun.setText("首句平起不入韵式");
        } else if (typeids2 == 3) {
            tv_yayun.setText("首句平起入韵式");
        }
        // These exact strings are what the rhyme popup compares against to pre-check its buttons.
        if (typeids3 == 0) {
            tv_pinshui.setText("平水韵");
        } else if (typeids3 == 1) {
            tv_pinshui.setText("中华新韵");
        } else if (typeids3 == 2) {
            tv_pinshui.setText("中华通韵");
        }
        // The branches nest mode, then line length, then pattern. For example, eight-line mode
        // with typeids 0 and typeids2 2 shows the five-character label and the eight-line tone
        // pattern that starts 平平平仄仄. An out-of-range typeids2 changes only the line-length label
        // and keeps the previous texts.
        if (mCurrentType == TYPE.EIGHT_LINES) {
            if (typeids == 0) {
                tv_qilv.setText("五律");
                // The panel is always left visible by the end of this branch.
                mLlTvJieshao.setVisibility(View.INVISIBLE);
                mLlTvJieshao.setVisibility(View.VISIBLE);
                if (typeids2 == 0) {
                    tvDesc.setText("仄仄平平仄，\n平平仄仄平。\n平平平仄仄，\n仄仄仄平平。\n仄仄平平仄，\n平平仄仄平。\n平平平仄仄，\n仄仄仄平平。");
                    mTvLizi.setText("国破山河在，\n城春草木深。\n感时花溅泪，\n恨别鸟惊心。\n烽火连三月，\n家书抵万金。\n白头搔更短，\n浑欲不胜簪。");
                } else if (typeids2 == 1) {
                    tvDesc.setText("仄仄仄平平，\n平平仄仄平。\n平平平仄仄，\n仄仄仄平平。\n仄仄平平仄，\n平平仄仄平。\n平平平仄仄，\n仄仄仄平平。");
                    mTvLizi.setText("太乙近天都，\n连山接海藕。\n白云回望合，\n青蔼入看无。\n分野中峰变，\n阴晴众壑殊。\n欲投人处宿，\n隔水问樵夫。");
                } else if (typeids2 == 2) {
                    mLlTvJieshao.setVisibility(View.VISIBLE);
                    tvDesc.setText("平平平仄仄，\n仄仄仄平平。\n仄仄平平仄，\n平平仄仄平。\n平平平仄仄，\n仄仄仄平平。\n仄仄平平仄，\n平平仄仄平。");
                    mTvLizi.setText("空山新雨后，\n天气晚来秋。\n明月松间照，\n清泉石上流。\n竹喧归浣女，\n莲动下渔舟。\n随意春芳歇，\n王孙自可留。");
                } else if (typeids2 == 3) {
                    mLlTvJieshao.setVisibility(View.VISIBLE);
                    tvDesc.setText("平平仄仄平，\n仄仄仄平平。\n仄仄平平仄，\n平平仄仄平。\n平平平仄仄，\n仄仄仄平平。\n仄仄平平仄，\n平平仄仄平。");
                    mTvLizi.setText("凄凉宝剑篇，\n羁泊欲穷年。\n黄叶仍风雨，\n青楼自管弦。\n新知遭薄俗，\n旧好隔良缘。\n心断新丰酒，\n消愁斗几千。");
                }
            } else {
                // Any typeids other than 0 takes this seven-character branch. Each tone line has
                // seven syllables and the texts have eight lines.
                tv_qilv.setText("七律");
                mLlTvJieshao.setVisibility(View.VISIBLE);
                if (typeids2 == 0) {
                    tvDesc.setText("仄仄平平平仄仄，\n平平仄仄仄平平。\n平平仄仄平平仄，\n仄仄平平仄仄平。\n仄仄平平平仄仄，\n平平仄仄仄平平。\n平平仄仄平平仄，\n仄仄平平仄仄平。");
                    mTvLizi.setText("剑外忽传收蓟北，\n初闻涕泪满衣裳。\n却看妻子愁何在，\n漫卷诗书喜若狂。\n白日放歌须纵酒，\n青春作伴好换乡。\n即从巴峡穿巫峡，\n便下襄阳向洛阳。");
                } else if (typeids2 == 1) {
                    mLlTvJieshao.setVisibility(View.VISIBLE);
                    tvDesc.setText("仄仄平平仄仄平，\n平平仄仄仄平平。\n平平仄仄平平仄，\n仄仄平平仄仄平。\n仄仄平平平仄仄，\n平平仄仄仄平平。\n平平仄仄平平仄，\n仄仄平平仄仄平。");
                    mTvLizi.setText("早岁那知世事艰，\n中原北望气如山。\n横船夜雪瓜洲渡，\n铁马秋风大散关。\n塞上长城空自许，\n镜中衰鬓已先斑。\n出师一表真名世，\n千载谁堪伯仲间。");
                } else if (typeids2 == 2) {
                    mLlTvJieshao.setVisibility(View.VISIBLE);
                    tvDesc.setText("平平仄仄平平仄，\n仄仄平平仄仄平。\n仄仄平平平仄仄，\n平平仄仄仄平平。\n平平仄仄平平仄，\n仄仄平平仄仄平。\n仄仄平平平仄仄，\n平平仄仄仄平平。");
                    mTvLizi.setText("舍南舍北皆春水，\n但见群鸥日日来。\n花径不曾缘客扫，\n蓬门今始为君开。\n盘飧市远无兼味，\n樽酒家贫只旧醅。\n肯于邻翁相对饮，\n隔篱呼取尽余杯。");
                } else if (typeids2 == 3) {
                    mLlTvJieshao.setVisibility(View.VISIBLE);
                    tvDesc.setText("平平仄仄仄平平，\n仄仄平平仄仄平。\n仄仄平平平仄仄，\n平平仄仄仄平平。\n平平仄仄平平仄，\n仄仄平平仄仄平。\n仄仄平平平仄仄，\n平平仄仄仄平平。");
                    mTvLizi.setText("一封朝奏九重天，\n夕贬潮州路八千。\n欲为圣明除弊事，\n肯将哀朽惜残年。\n云横秦岭家何在，\n雪拥蓝关马不前。\n知汝远来应有意，\n好收吾骨瘴江边。");
                }
            }
        } else if (mCurrentType == TYPE.FOUR_LINES) {
            // Same layout as the eight-line branch, but with four-line patterns and example poems.
            if (typeids == 0) {
                tv_qilv.setText("五绝");
                mLlTvJieshao.setVisibility(View.INVISIBLE);
                mLlTvJieshao.setVisibility(View.VISIBLE);
                if (typeids2 == 0) {
                    tvDesc.setText("仄仄平平仄，\n平平仄仄平。\n平平平仄仄，\n仄仄仄平平。");
                    mTvLizi.setText("白日依山尽，\n黄河入海流。\n欲穷千里目，\n更上一层楼。");
                } else if (typeids2 == 1) {
                    tvDesc.setText("仄仄仄平平，\n平平仄仄平。\n平平平仄仄，\n仄仄仄平平。");
                    mTvLizi.setText("北斗七星高，\n哥舒夜带刀。\n至今窥牧马，\n不敢过临洮。");
                } else if (typeids2 == 2) {
                    mLlTvJieshao.setVisibility(View.VISIBLE);
                    tvDesc.setText("平平平仄仄，\n仄仄仄平平。\n仄仄平平仄，\n平平仄仄平。");
                    mTvLizi.setText("鸣筝金栗柱，\n素手玉房前。\n欲得周郎顾，\n时时误拂弦。");
                } else if (typeids2 == 3) {
                    mLlTvJieshao.setVisibility(View.VISIBLE);
                    tvDesc.setText("平平仄仄平，\n仄仄仄平平。\n仄仄平平仄，\n平平仄仄平。");
                    mTvLizi.setText("花明绮陌春，\n柳拂御沟新。\n为报辽阳客，\n流芳不待人。");
                }
            } else {
                // Seven-character quatrains are chosen by the same typeids2 mapping as above.
                tv_qilv.setText("七绝");
                mLlTvJieshao.setVisibility(View.VISIBLE);
                if (typeids2 == 0) {
                    tvDesc.setText("仄仄平平平仄仄，\n平平仄仄仄平平。\n平平仄仄平平仄，\n仄仄平平仄仄平。");
                    mTvLizi.setText("独在异乡为异客，\n每逢佳节倍思亲。\n遥知兄弟登高处，\n遍插茱萸少一人。");
                } else if (typeids2 == 1) {
                    mLlTvJieshao.setVisibility(View.VISIBLE);
                    tvDesc.setText("仄仄平平仄仄平，\n平平仄仄仄平平。\n平平仄仄平平仄，\n仄仄平平仄仄平。");
                    mTvLizi.setText("君问归期未有期，\n巴山夜雨涨秋池。\n何当共剪西窗烛，\n却话巴山夜雨时。");
                } else if (typeids2 == 2) {
                    mLlTvJieshao.setVisibility(View.VISIBLE);
                    tvDesc.setText("平平仄仄平平仄，\n仄仄平平仄仄平。\n仄仄平平平仄仄，\n平平仄仄仄平平。");
                    mTvLizi.setText("伤心欲问前朝事，\n惟见江流去不回。\n日暮东风春草绿，\n鹧鸪飞上越王台。");
                } else if (typeids2 == 3) {
                    mLlTvJieshao.setVisibility(View.VISIBLE);
                    tvDesc.setText("平平仄仄仄平平，\n仄仄平平仄仄平。\n仄仄平平平仄仄，\n平平仄仄仄平平。");
                    mTvLizi.setText("朝辞白帝彩云间，\n千里江陵一日还。\n两岸猿生啼不住，\n轻舟已过万重山。");
                }
            }
        }
    }


    /**
     * Sets the alpha of the whole activity window. Each popup calls it with 0.5 after showing, and
     * its dismiss listener sets the alpha back to 1.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }



    /**
     * Passed through the arguments Bundle as a Serializable, which enums support without extra
     * code.
     */
    public enum TYPE {
        EIGHT_LINES, FOUR_LINES,
    }
}
