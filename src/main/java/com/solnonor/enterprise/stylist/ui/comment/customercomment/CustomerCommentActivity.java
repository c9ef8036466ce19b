/*
 * Lets a stylist record a customer impression: impression tags in four groups, one dye colour tag,
 * one haircut, dye and perm picture, a note of up to 150 characters and up to six photos. onCreate
 * reads the launch extras, builds the header, tag adapters and photo grid, restores an impression
 * being edited, then asks TabPresenter for both tag lists; their callbacks fill and preselect the
 * tags. Picked photos are uploaded one at a time through ImpressionFragmentPresenter. submit
 * gathers the choices and calls either updateImpress or setImpressionNokeCommit, and the result
 * callbacks post EventBus strings and close the screen.
 */
package com.solnonor.enterprise.stylist.ui.comment.customercomment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.common.utils.ImageUtils;
import com.solnonor.enterprise.common.view.flowtaglayout.FlowTagLayout;
import com.solnonor.enterprise.common.view.fulllistview.FullGridView;
import com.solnonor.enterprise.common.view.imageselector.ImageSelectorActivity;
import com.solnonor.enterprise.common.view.menu.CommonNavigationView;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.eventbus.CompliteCommentCustomer;
import com.solnonor.enterprise.stylist.model.customer.ImpressionBean;
import com.solnonor.enterprise.stylist.model.customer.MemberBean;
import com.solnonor.enterprise.stylist.ui.comment.TagAdapter;
import com.solnonor.enterprise.stylist.ui.comment.contact.TabContract;
import com.solnonor.enterprise.stylist.ui.comment.model.CustomerCommentViewModel;
import com.solnonor.enterprise.stylist.ui.comment.model.TabBean;
import com.solnonor.enterprise.stylist.ui.comment.model.TabStylistBean;
import com.solnonor.enterprise.stylist.ui.comment.model.TabsDetailBean;
import com.solnonor.enterprise.stylist.ui.comment.model.WaitCommentListBean;
import com.solnonor.enterprise.stylist.ui.comment.presenter.TabPresenter;
import com.solnonor.enterprise.stylist.ui.customer.detail.CustormerDetailView;
import com.solnonor.enterprise.stylist.ui.customer.detail.ImpressionFragmentPresenter;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;

/**
 * 顾客点评 / 印象笔记：选印象标签、剪发/染发/烫发造型、写备注、加照片后提交。
 * from = "backlogListActivity"：点评一张待点评的消费单（extra resultBean）；
 * from = "newAddCsInfoActivity"：为顾客新记一笔（extra memberBean）；
 * from = "editNoteCsInfoActivity"：修改或删除一条印象（extra memberBean、impressionBean）。
 */
public class CustomerCommentActivity extends BaseActivity implements TabContract.View, CustormerDetailView {

    /**
     * Request code for the image picker; onActivityResult handles a result only when it carries
     * this code.
     */
    private static final int IMAGE_SELECTOR = 1;
    /**
     * The longest note that submit accepts, counted after trimming.
     */
    private static final int MAX_CONTENT = 150;
    /**
     * Size of the photo grid; the add cell is appended only while there are fewer entries than
     * this.
     */
    private static final int MAX_IMAGES = 6;
    /**
     * Indexed by the parsed memberTag: 0 to 3 pick a name here and the icon at the same position
     * in MEMBER_TAG_ICONS, so both arrays must keep the same length and order.
     */
    private static final String[] MEMBER_TAG_NAMES = {"普通客户", "白银客户", "黄金客户", "钻石客户"};
    private static final int[] MEMBER_TAG_ICONS = {R.drawable.common_customer, R.drawable.silver_customer,
            R.drawable.gold_customer, R.drawable.diamonds_customer};

    CommonNavigationView peafCommonNavMenu;
    ImageView peafUcenterCustomerPhotoImageview;
    ImageView membersTag;
    TextView customerName;
    ImageView customerImageTag;
    TextView customerTag;
    /**
     * The four impression tag groups, matched by index to mImpressAdapters and to the four groups
     * of TabBean.
     */
    FlowTagLayout commentTab1;
    FlowTagLayout commentTab2;
    FlowTagLayout commentTab3;
    FlowTagLayout commentTab4;
    /**
     * Single-choice dye colour tags, filled from the second stylist tag group.
     */
    FlowTagLayout mStylistColorHair;
    FullGridView mPictureSelect;
    TextView mSubmitBtn;
    EditText mCommentContent;
    LinearLayout mLlCustomerTag;
    LinearLayout mStylistPart;
    LinearLayout mStylistTitleLl;
    FrameLayout mStylistFl;
    RelativeLayout mEditImpressed;
    TextView mHideImpressedPhotos;
    View mSytlistImpressDivide;
    /**
     * Nine haircut frames; their order here, in mCutViews and in the id list in onClick must
     * match, because all three share the selected index.
     */
    FrameLayout mCutHairFirstFl;
    TextView mCutHairTextFirst;
    FrameLayout mCutHairSecondFl;
    TextView mCutHairTextSecond;
    FrameLayout mCutHairThreeFl;
    TextView mCutHairTextThree;
    FrameLayout mCutHairFourFl;
    TextView mCutHairTextFour;
    FrameLayout mCutHairFiveFl;
    TextView mCutHairTextFive;
    FrameLayout mCutHairSixFl;
    TextView mCutHairTextSix;
    FrameLayout mCutHairSevenFl;
    TextView mCutHairTextSeven;
    FrameLayout mCutHairEightFl;
    TextView mCutHairTextEight;
    FrameLayout mCutHairNineFl;
    TextView mCutHairTextNine;
    /**
     * Seven dye frames, indexed the same way in mColorViews and in onClick.
     */
    FrameLayout mColorHairFirstFl;
    TextView mColorHairTextFirst;
    FrameLayout mColorHairSecondFl;
    TextView mColorHairTextSecond;
    FrameLayout mColorHairThreeFl;
    TextView mColorHairTextThree;
    FrameLayout mColorHairFourFl;
    TextView mColorHairTextFour;
    FrameLayout mColorHairFiveFl;
    TextView mColorHairTextFive;
    FrameLayout mColorHairSixFl;
    TextView mColorHairTextSix;
    FrameLayout mColorHairSevenFl;
    TextView mColorHairTextSeven;
    LinearLayout mColorHairNumber;
    /**
     * Five perm frames, indexed 0 to 4 by the changeWaveNumber handlers and by mWaveViews.
     */
    TextView mWaveHairFirstTv;
    TextView mWaveHairSecondTv;
    TextView mWaveHairThreeTv;
    TextView mWaveHairFourTv;
    TextView mWaveHairFiveTv;
    /**
     * Arrows on the section headers, swapped between the open and close icons by toggleSection.
     */
    ImageView mCutHairTitle;
    ImageView mColorHairTitle;
    ImageView mWaveHairTitle;
    LinearLayout mCutHairLl;
    LinearLayout mColorHairLl;
    LinearLayout mWaveHairLl;

    private Unbinder mUnbinder;
    /**
     * Launch source taken from the from extra; it is compared with fixed strings to decide edit
     * mode and which events are posted after saving.
     */
    private String mFrom;
    /**
     * Set when a pending bill is being reviewed; it takes precedence over mMemberBean for the
     * customer id and the header.
     */
    private WaitCommentListBean.ResultBean mResultBean;
    private MemberBean mMemberBean;
    /**
     * The impression being edited; it is used only when isEdit returns true.
     */
    private ImpressionBean mImpressionBean;
    private ImpressionFragmentPresenter mPresenter;
    /**
     * Owns the photo grid entries and the list of uploaded addresses; the grid adapter, the picker
     * result, the upload callback and submit all read or change it.
     */
    private final CustomerCommentViewModel mViewModel = new CustomerCommentViewModel();
    private ImageGridAdapter mImageAdapter;
    /**
     * One adapter per impression group, created in initTags before any tag reply arrives.
     */
    private final TagAdapter[] mImpressAdapters = new TagAdapter[4];
    private TagAdapter mColorTagAdapter;
    /**
     * Filled in onCreate so markSelected can highlight one view per group by index.
     */
    private View[] mCutViews;
    private View[] mColorViews;
    private View[] mWaveViews;
    /** 选中的剪发、染发、烫发图序号，-1 为未选 */
    private int mCutHair = -1;
    private int mColorHair = -1;
    private int mWaveHair = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_comment);
        mUnbinder = ButterKnife.bind(this);
        initNav();
        Intent intent = getIntent();
        // Any of the three bean extras may be missing; the helpers below check for null instead of
        // failing here.
        mFrom = intent.getStringExtra("from");
        mResultBean = (WaitCommentListBean.ResultBean) intent.getSerializableExtra("resultBean");
        mMemberBean = (MemberBean) intent.getSerializableExtra("memberBean");
        mImpressionBean = (ImpressionBean) intent.getSerializableExtra("impressionBean");
        // Created before the edit branch, because the delete click and the photo uploads call it.
        mPresenter = new ImpressionFragmentPresenter(this, this);

        // Position 0 is the first picture in each group, matching the index stored in mCutHair,
        // mColorHair and mWaveHair.
        mCutViews = new View[]{mCutHairFirstFl, mCutHairSecondFl, mCutHairThreeFl, mCutHairFourFl, mCutHairFiveFl,
                mCutHairSixFl, mCutHairSevenFl, mCutHairEightFl, mCutHairNineFl};
        mColorViews = new View[]{mColorHairFirstFl, mColorHairSecondFl, mColorHairThreeFl, mColorHairFourFl,
                mColorHairFiveFl, mColorHairSixFl, mColorHairSevenFl};
        mWaveViews = new View[]{mWaveHairFirstTv, mWaveHairSecondTv, mWaveHairThreeTv, mWaveHairFourTv, mWaveHairFiveTv};

        bindCustomer();
        initTags();
        initImages();
        // Edit mode restores the note and the three picture indexes before updateStyleSelection
        // draws them; the tags are restored later, when the tag lists arrive.
        if (isEdit()) {
            peafCommonNavMenu.setTitleText(getString(R.string.customer_comment_edit_title));
            mCommentContent.setText(mImpressionBean.getContents());
            // The photo fields hold indexes as text: "2" selects the third haircut frame, while an
            // empty or non-numeric value becomes -1, meaning nothing is selected.
            mCutHair = parseIndex(mImpressionBean.getHaircutPhoto());
            mColorHair = parseIndex(mImpressionBean.getHairdyePhoto());
            mWaveHair = parseIndex(mImpressionBean.getHairpermPhoto());
            mEditImpressed.setVisibility(View.VISIBLE);
            mEditImpressed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.deleteImpress(mImpressionBean.getId());
                }
            });
        } else {
            mEditImpressed.setVisibility(View.GONE);
        }
        // Runs in both modes, so every frame starts out either deselected or showing the restored
        // choice.
        updateStyleSelection();

        TabPresenter tabPresenter = new TabPresenter(this);
        HashMap<String, String> params = new HashMap<>();
        // customerId is the pending bill's id when there is one, otherwise the member's id,
        // otherwise an empty string.
        params.put("customerId", getMemberId());
        tabPresenter.getTab(params);
        // Passes an empty billing number when no pending bill was given.
        tabPresenter.getStylistTab(getBillingNo());
    }

    /**
     * Both conditions are needed: the from value alone does not guarantee the impression extra,
     * and every edit path dereferences mImpressionBean.
     */
    private boolean isEdit() {
        return "editNoteCsInfoActivity".equals(mFrom) && mImpressionBean != null;
    }

    /**
     * Prefers mResultBean; falls back to the member's id, then to "" when neither bean was passed.
     */
    private String getMemberId() {
        if (mResultBean != null) {
            return mResultBean.getId();
        }
        return mMemberBean != null ? mMemberBean.getId() : "";
    }

    /**
     * Returns "" both when there is no bill bean and when its billing number is null.
     */
    private String getBillingNo() {
        return mResultBean != null && mResultBean.getBilling_no() != null ? mResultBean.getBilling_no() : "";
    }

    /**
     * Maps null, empty or non-numeric text to -1: "3" gives 3 and "x" gives -1. Negative numbers
     * pass through unchanged.
     */
    private static int parseIndex(String value) {
        try {
            return TextUtils.isEmpty(value) ? -1 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** 顶部顾客信息：头像、姓名、会员标识和客户等级 */
    private void bindCustomer() {
        String name;
        String imgUrl;
        String sex;
        String memberType;
        String memberTag;
        // The pending bill bean wins over the member bean; with neither, the header keeps its
        // layout defaults.
        if (mResultBean != null) {
            name = mResultBean.getName();
            imgUrl = mResultBean.getImgUrl();
            sex = mResultBean.getCustomerSex();
            // Converted to text so both sources are compared with "0" in the same way.
            memberType = String.valueOf(mResultBean.getMemberType());
            memberTag = mResultBean.getMemberTag();
        } else if (mMemberBean != null) {
            name = mMemberBean.getName();
            imgUrl = mMemberBean.getImgUrl();
            sex = mMemberBean.getCustomerSex();
            memberType = mMemberBean.getMemberType();
            memberTag = mMemberBean.getMemberTag();
        } else {
            return;
        }
        customerName.setText(name);
        // Sex "0" selects the first fallback argument; any other value, null included, selects the
        // second.
        ImageUtils.loadRounded(imgUrl, peafUcenterCustomerPhotoImageview, 7, "0".equals(sex) ? 106 : 105);
        // The member badge is shown only when memberType is "0".
        membersTag.setVisibility("0".equals(memberType) ? View.VISIBLE : View.GONE);
        // memberTag "2" shows the third name and icon; anything outside 0 to 3, or text that
        // cannot be parsed, hides the level row.
        int level = parseIndex(memberTag);
        if (level >= 0 && level < MEMBER_TAG_NAMES.length) {
            mLlCustomerTag.setVisibility(View.VISIBLE);
            customerTag.setText(MEMBER_TAG_NAMES[level]);
            customerImageTag.setBackgroundResource(MEMBER_TAG_ICONS[level]);
        } else {
            mLlCustomerTag.setVisibility(View.GONE);
        }
    }

    private void initTags() {
        FlowTagLayout[] layouts = {commentTab1, commentTab2, commentTab3, commentTab4};
        for (int i = 0; i < layouts.length; i++) {
            // Impression group adapters get a null second argument, while the dye adapter below
            // gets "color_hair".
            mImpressAdapters[i] = new TagAdapter(this, null);
            // Impression groups allow several checked tags; the dye group below allows only one.
            layouts[i].setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_MULTI);
            layouts[i].setAdapter(mImpressAdapters[i]);
        }
        mColorTagAdapter = new TagAdapter(this, "color_hair");
        mStylistColorHair.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        mStylistColorHair.setAdapter(mColorTagAdapter);
    }

    private void initImages() {
        // Edit mode seeds the grid with the saved image addresses before the add cell is appended.
        if (isEdit() && !TextUtils.isEmpty(mImpressionBean.getImgUrls())) {
            mViewModel.setImageUrls(mImpressionBean.getImgUrls());
        }
        // Runs before the adapter is attached, so the grid has its add cell from the first draw.
        ensureAddButton();
        mImageAdapter = new ImageGridAdapter();
        mPictureSelect.setAdapter(mImageAdapter);
        mPictureSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the add cell opens the picker; taps on photo cells do nothing here, and
                // their delete button handles removal.
                if (CustomerCommentViewModel.KEY_UP_BTN.equals(mViewModel.getImageDataSource().get(position).get("type"))) {
                    Intent intent = new Intent(CustomerCommentActivity.this, ImageSelectorActivity.class);
                    // The picker is limited to one image, matching the single upload in
                    // onActivityResult.
                    intent.putExtra("limit", 1);
                    startActivityForResult(intent, IMAGE_SELECTOR);
                }
            }
        });
        updatePhotoHint();
    }

    /** 不足6张时，最后一格为添加按钮 */
    private void ensureAddButton() {
        List<Map<String, Object>> images = mViewModel.getImageDataSource();
        // Checks the last entry, so repeated calls, such as one after each delete, never add a
        // second add cell. Example: five photos give six entries after the call, while six photos
        // get no add cell.
        if (images.size() < MAX_IMAGES
                && (images.isEmpty() || !CustomerCommentViewModel.KEY_UP_BTN.equals(images.get(images.size() - 1).get("type")))) {
            mViewModel.addImage(null, CustomerCommentViewModel.KEY_UP_BTN);
        }
    }

    private void updatePhotoHint() {
        // The hint shows until an upload succeeds, so it follows the uploaded addresses, not the
        // grid cells.
        mHideImpressedPhotos.setVisibility(mViewModel.getUploadImages().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns null data, which is ignored.
        if (requestCode == IMAGE_SELECTOR && data != null) {
            String[] images = data.getStringArrayExtra("images");
            if (images != null && images.length > 0) {
                // The grid data is updated and redrawn before the upload starts; the returned
                // address is added separately in success.
                mViewModel.addImageData(images, 0);
                mImageAdapter.notifyDataSetChanged();
                // Only the first path is uploaded, in line with the picker limit of 1.
                mPresenter.uploadImage(new File(images[0]));
            }
        }
    }

    @Override
    public void successTab(TabBean entity) {
        if (entity == null) {
            return;
        }
        // The groups are read by the fixed keys 1 to 4 and paired by index with the four layouts
        // and adapters; a null group leaves its layout unchanged.
        List<ArrayList<TabsDetailBean>> groups = Arrays.asList(entity.get_$1(), entity.get_$2(), entity.get_$3(), entity.get_$4());
        // The stored impression ids form one comma-joined list that covers all four groups, so
        // each group checks against the same list.
        List<String> chosen = isEdit() ? splitIds(mImpressionBean.getImpressIds()) : new ArrayList<String>();
        FlowTagLayout[] layouts = {commentTab1, commentTab2, commentTab3, commentTab4};
        for (int i = 0; i < layouts.length; i++) {
            if (groups.get(i) != null) {
                mImpressAdapters[i].clearAndAddAll(groups.get(i));
                // Preselection follows the data change immediately, and selectTags stops at the
                // smaller of the child count and the tag count.
                selectTags(layouts[i], groups.get(i), chosen);
            }
        }
    }

    @Override
    public void successStylistTab(TabStylistBean entity) {
        // Without a dye group, the whole stylist section and its divider are hidden, even if
        // haircut or perm names arrived.
        if (entity == null || entity.get_$2() == null) {
            mStylistPart.setVisibility(View.GONE);
            mSytlistImpressDivide.setVisibility(View.GONE);
            return;
        }
        mStylistPart.setVisibility(View.VISIBLE);
        mSytlistImpressDivide.setVisibility(View.VISIBLE);
        // Group 1 names the haircut frames and group 3 the perm frames; extra names are ignored,
        // and missing ones leave the text from the layout.
        fillNames(entity.get_$1(), mCutHairTextFirst, mCutHairTextSecond, mCutHairTextThree, mCutHairTextFour,
                mCutHairTextFive, mCutHairTextSix, mCutHairTextSeven, mCutHairTextEight, mCutHairTextNine);
        fillNames(entity.get_$3(), mWaveHairFirstTv, mWaveHairSecondTv, mWaveHairThreeTv, mWaveHairFourTv, mWaveHairFiveTv);
        mColorTagAdapter.clearAndAddAll(entity.get_$2());
        // Edit mode preselects dye tags from the stored styling id list.
        selectTags(mStylistColorHair, entity.get_$2(),
                isEdit() ? splitIds(mImpressionBean.getStylingImpressIds()) : new ArrayList<String>());
    }

    private static void fillNames(List<TabsDetailBean> names, TextView... views) {
        // Stops at the shorter of the two lengths, so 10 names for 9 frames fill 9, and a null
        // list fills none.
        for (int i = 0; names != null && i < names.size() && i < views.length; i++) {
            views[i].setText(names.get(i).getName());
        }
    }

    private static List<String> splitIds(String ids) {
        // "4,7" gives ["4","7"]. The list from Arrays.asList has a fixed size, and spaces are not
        // trimmed, so "4, 7" yields " 7".
        return TextUtils.isEmpty(ids) ? new ArrayList<String>() : Arrays.asList(ids.split(","));
    }

    private static void selectTags(FlowTagLayout layout, List<TabsDetailBean> tags, List<String> chosenIds) {
        // Sets the state of every child, so tags that are not in chosenIds are cleared rather than
        // left as they were.
        for (int i = 0; i < layout.getChildCount() && i < tags.size(); i++) {
            layout.getChildAt(i).setSelected(chosenIds.contains(tags.get(i).getId()));
        }
    }

    private static String selectedIds(FlowTagLayout layout, TagAdapter adapter) {
        StringBuilder ids = new StringBuilder();
        // Reads the selection from the child views and maps position i to adapter item i, so the
        // children and the adapter items must line up. Example: children 0 and 2 selected, with
        // ids 5 and 9, give "5,9".
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i).isSelected()) {
                if (ids.length() > 0) {
                    ids.append(",");
                }
                ids.append(((TabsDetailBean) adapter.getItem(i)).getId());
            }
        }
        return ids.toString();
    }

    /**
     * A failure to load the tags leaves the four groups as they are, without a message.
     */
    @Override
    public void failedTab(String msg) {
    }

    @Override
    public void failedStylistTab(String msg) {
        mStylistPart.setVisibility(View.GONE);
        mSytlistImpressDivide.setVisibility(View.GONE);
    }

    /**
     * Dispatches by view id: first submit, then the three section headers, then the haircut and
     * dye frames.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.sumbit_btn) {
            submit();
        } else if (id == R.id.cut_hair_title) {
            toggleSection(mCutHairLl, mCutHairTitle);
        } else if (id == R.id.color_hair_title) {
            toggleSection(mColorHairLl, mColorHairTitle);
        } else if (id == R.id.wave_hair_title) {
            toggleSection(mWaveHairLl, mWaveHairTitle);
        } else {
            // The id order must match mCutViews and mColorViews, because the loop position becomes
            // the stored index.
            int[] cutIds = {R.id.cut_hair_first, R.id.cut_hair_second, R.id.cut_hair_three, R.id.cut_hair_four,
                    R.id.cut_hair_five, R.id.cut_hair_six, R.id.cut_hair_seven, R.id.cut_hair_eight, R.id.cut_hair_nine};
            int[] colorIds = {R.id.color_hair_first, R.id.color_hair_second, R.id.color_hair_three, R.id.color_hair_four,
                    R.id.color_hair_five, R.id.color_hair_six, R.id.color_hair_seven};
            for (int i = 0; i < cutIds.length; i++) {
                if (id == cutIds[i]) {
                    // Tapping the selected frame again clears it to -1, and tapping another frame
                    // moves the choice. Example: with mCutHair at 2, tapping the third frame gives
                    // -1, while tapping the fifth gives 4.
                    mCutHair = mCutHair == i ? -1 : i;
                }
            }
            for (int i = 0; i < colorIds.length; i++) {
                if (id == colorIds[i]) {
                    mColorHair = mColorHair == i ? -1 : i;
                }
            }
            // Redraws all three groups, even when the id matched no frame.
            updateStyleSelection();
        }
    }

    /**
     * Each perm handler passes its own fixed index, from 0 for the first frame to 4 for the fifth.
     */
    public void changeWaveNumberFirst(View view) {
        changeWaveNumber(0);
    }

    public void changeWaveNumberSecond(View view) {
        changeWaveNumber(1);
    }

    public void changeWaveNumberThree(View view) {
        changeWaveNumber(2);
    }

    public void changeWaveNumberFour(View view) {
        changeWaveNumber(3);
    }

    public void changeWaveNumberFive(View view) {
        changeWaveNumber(4);
    }

    private void changeWaveNumber(int index) {
        // Same toggle rule as for haircut and dye: repeating the index clears it.
        mWaveHair = mWaveHair == index ? -1 : index;
        updateStyleSelection();
    }

    private void toggleSection(View section, ImageView arrow) {
        // Opens when the section is not currently visible, so INVISIBLE also counts as closed.
        boolean open = section.getVisibility() != View.VISIBLE;
        section.setVisibility(open ? View.VISIBLE : View.GONE);
        arrow.setImageResource(open ? R.drawable.openicon : R.drawable.closeicon);
    }

    private void updateStyleSelection() {
        markSelected(mCutViews, mCutHair);
        markSelected(mColorViews, mColorHair);
        markSelected(mWaveViews, mWaveHair);
    }

    private static void markSelected(View[] views, int index) {
        for (int i = 0; i < views.length; i++) {
            // An index of -1 matches no view, so every view in the group is deselected.
            views[i].setSelected(i == index);
        }
    }

    private void submit() {
        // Trimmed before both the empty check and the length limit, so a note of only spaces
        // counts as no note.
        String content = mCommentContent.getText().toString().trim();
        StringBuilder impressIds = new StringBuilder();
        FlowTagLayout[] layouts = {commentTab1, commentTab2, commentTab3, commentTab4};
        // Joins the selected ids of the four groups into one comma-separated list, skipping empty
        // groups so no stray commas appear. Example: "3" and "8,9" give "3,8,9".
        for (int i = 0; i < layouts.length; i++) {
            String ids = selectedIds(layouts[i], mImpressAdapters[i]);
            if (ids.length() > 0) {
                impressIds.append(impressIds.length() > 0 ? "," : "").append(ids);
            }
        }
        String stylingIds = selectedIds(mStylistColorHair, mColorTagAdapter);
        // Rejects only a submission with nothing chosen at all; a single tag, picture or note is
        // enough. Photos are not counted in this check.
        if (content.length() == 0 && impressIds.length() == 0 && stylingIds.length() == 0
                && mCutHair == -1 && mColorHair == -1 && mWaveHair == -1) {
            showToast(getString(R.string.customer_comment_empty_tip));
            return;
        }
        // The limit is checked in characters of the trimmed text: 151 is rejected, 150 accepted.
        if (content.length() > MAX_CONTENT) {
            showToast(getString(R.string.customer_comment_too_long_tip));
            return;
        }
        // Stays disabled until a result callback re-enables it, so a second tap cannot send a
        // duplicate request.
        mSubmitBtn.setEnabled(false);
        // An empty styling list is sent as null, while an empty impression list is sent as an
        // empty string.
        String styling = stylingIds.length() > 0 ? stylingIds : null;
        // Edit mode updates by impression id; otherwise a new note is created for the customer,
        // together with the billing number, which is empty when no bill was given.
        if (isEdit()) {
            mPresenter.updateImpress(mImpressionBean.getId(), content, mViewModel.getImageUrls(), impressIds.toString(),
                    styling, mCutHair, mColorHair, mWaveHair);
        } else {
            mPresenter.setImpressionNokeCommit(getMemberId(), content, mViewModel.getImageUrls(), impressIds.toString(),
                    styling, mCutHair, mColorHair, mWaveHair, getBillingNo());
        }
    }

    /** 新增成功 */
    @Override
    public void commitImpNOk(String result) {
        mSubmitBtn.setEnabled(true);
        showToast(getString(R.string.customer_comment_success));
        // Every new note posts commentSuccess; a note made from the pending bill list also posts
        // CompliteCommentCustomer.
        EventBus.getDefault().post("commentSuccess");
        if ("backlogListActivity".equals(mFrom)) {
            EventBus.getDefault().post(new CompliteCommentCustomer());
        }
        finish();
    }

    @Override
    public void commitImpNError() {
        mSubmitBtn.setEnabled(true);
        showToast(getString(R.string.customer_comment_failed));
    }

    @Override
    public void updataSuccess() {
        mSubmitBtn.setEnabled(true);
        // Edits post updateSuccess instead of commentSuccess and show no toast.
        EventBus.getDefault().post("updateSuccess");
        finish();
    }

    @Override
    public void updatafailed() {
        // A failed update reuses the create failure path: the button is re-enabled and the failure
        // toast is shown.
        commitImpNError();
    }

    @Override
    public void deleteSuccess() {
        EventBus.getDefault().post("deleteSuccess");
        finish();
    }

    @Override
    public void deletefailed() {
        showToast(getString(R.string.customer_comment_failed));
    }

    /** 图片上传成功，返回图片地址 */
    @Override
    public void success(Object data) {
        // Non-string results are ignored; each string is appended, so the upload order decides the
        // order of the stored addresses.
        if (data instanceof String) {
            mViewModel.getUploadImages().add((String) data);
            updatePhotoHint();
        }
    }

    @Override
    public void faild(String message) {
    }

    @Override
    public void updateTagSuccess() {
    }

    @Override
    public void failed(String error) {
    }

    @Override
    public void showEmptyTips() {
    }

    @Override
    public void showLoading() {
        super.showLoading("");
    }

    @Override
    public void hiddenLoading() {
        super.hideLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause take the same title, so the analytics start
        // and end refer to the same page name.
        MobclickAgent.onPageStart(navigationView.getTitleText());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(navigationView.getTitleText());
    }

    @Override
    protected void onDestroy() {
        // Releases the ButterKnife binding created in onCreate before the base teardown.
        mUnbinder.unbind();
        super.onDestroy();
    }

    /** 照片格子：已选照片可删除，最后一格为添加按钮 */
    private class ImageGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The count includes the add cell when it is present.
            return mViewModel.getImageDataSource().size();
        }

        @Override
        public Object getItem(int position) {
            return mViewModel.getImageDataSource().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(CustomerCommentActivity.this)
                        .inflate(R.layout.customer_comment_image_item, parent, false);
            }
            ImageView image = convertView.findViewById(R.id.comment_image);
            View delete = convertView.findViewById(R.id.comment_image_del);
            Map<String, Object> item = mViewModel.getImageDataSource().get(position);
            // The add cell shows the bitmap stored in its entry and has no delete button.
            if (CustomerCommentViewModel.KEY_UP_BTN.equals(item.get("type"))) {
                image.setImageBitmap((Bitmap) item.get("value"));
                delete.setVisibility(View.GONE);
            } else {
                // Photo cells load their value as an address, with a default picture passed to the
                // loader.
                ImageLoader.loadImgWithUrl((String) item.get("value"), CustomerCommentActivity.this, image, R.drawable.pictorial_default);
                delete.setVisibility(View.VISIBLE);
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is captured when the cell is bound; notifyDataSetChanged just
                        // below rebinds the cells, so later taps use fresh positions.
                        mViewModel.getImageDataSource().remove(position);
                        mViewModel.removeUploadImage(position);
                        // Six photos with no add cell become five after a delete, and this call
                        // appends the add cell, giving six entries again.
                        ensureAddButton();
                        notifyDataSetChanged();
                        updatePhotoHint();
                    }
                });
            }
            return convertView;
        }
    }
}
