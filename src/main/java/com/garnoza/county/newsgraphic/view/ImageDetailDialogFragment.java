/*
 * Shows a full-screen dialog that pages through a list of image URLs, one ImageFragment per URL,
 * with a "current / total" counter. newInstance packs the start index, the URL list and closeFlag
 * into the arguments. onViewCreated binds the views, and initData reads the arguments back and
 * builds the pager. pagerPosition follows the page on screen, so the save button downloads the
 * current image. A tap on any image either finishes the host activity or only dismisses the
 * dialog, depending on closeFlag.
 */
package com.garnoza.county.newsgraphic.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnoza.county.R;
import com.garnoza.county.base.BaseFragment;
import com.garnoza.county.newsgraphic.listener.IImageClickListener;
import com.garnoza.county.user.adapter.CollectHistoryPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 图片类
 */

public class ImageDetailDialogFragment extends DialogFragment implements View.OnClickListener, ViewPager.OnPageChangeListener, IImageClickListener {

    private static final String TAG = ImageDetailDialogFragment.class.getSimpleName();
    @BindView(R.id.vp_image)
    ViewPager vp_image;
    @BindView(R.id.tv_image_size)
    TextView tv_image_size;
    private CollectHistoryPagerAdapter mTitlePagerAdapter;
    private Activity mContext;
    private List<String> urlists = new ArrayList<>();

    /**
     * Index of the page on screen. It is first set from the arguments, then updated by
     * onPageSelected, and the save button uses it to pick a fragment.
     */
    private int pagerPosition;
    /**
     * When true, tapping an image finishes the whole host activity instead of only closing this
     * dialog.
     */
    private boolean closeFlag;
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    private List<BaseFragment> mFragments;

    /**
     * A null or empty list leaves the pager without an adapter, because initData builds nothing in
     * that case.
     */
    public static ImageDetailDialogFragment newInstance(int pagerPosition, ArrayList<String> list, boolean closeFlag) {
        ImageDetailDialogFragment fragment = new ImageDetailDialogFragment();
        Bundle args = new Bundle();
        args.putStringArrayList(EXTRA_IMAGE_URLS, list);
        args.putInt(EXTRA_IMAGE_INDEX, pagerPosition);
        args.putBoolean("closeFlag", closeFlag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The black no-title theme makes the dialog fill the screen on a black background.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog();
        View view = inflater.inflate(R.layout.fragment_news_image_detail, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getActivity();
        ButterKnife.bind(this, view);
        initView(view);
        initData();
    }


    private void initView(View view) {
        ButterKnife.bind(this, view);
        TextView tv_image_save = view.findViewById(R.id.tv_image_save);
        tv_image_save.setOnClickListener(this);
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            closeFlag = bundle.getBoolean("closeFlag", false);
            pagerPosition = bundle.getInt(EXTRA_IMAGE_INDEX, 0);
            urlists = bundle.getStringArrayList(EXTRA_IMAGE_URLS);
            if (urlists != null && urlists.size() > 0) {
                // An out-of-range start index falls back to the first image; for example, index 5
                // with 3 URLs shows 1/3.
                if (pagerPosition >= urlists.size()) {
                    pagerPosition = 0;
                }
                setFragments();
                mTitlePagerAdapter = new CollectHistoryPagerAdapter(getChildFragmentManager(), mFragments, urlists);
                vp_image.setAdapter(mTitlePagerAdapter);
                // An offscreen limit equal to the image count keeps every page's fragment alive,
                // so each one keeps its loaded image while the user swipes.
                vp_image.setOffscreenPageLimit(urlists.size());
                vp_image.addOnPageChangeListener(this);
                // The counter is 1-based: pagerPosition 0 out of 4 images passes "1" and "4" to
                // the format string.
                tv_image_size.setText(getString(R.string.news_image_size, String.valueOf(pagerPosition + 1), String.valueOf(urlists.size())));
                vp_image.setCurrentItem(pagerPosition);

            }
        }
    }

    public void show(FragmentManager fm) {
        super.show(fm, "imageDialog");
    }


    /**
     * Builds one fragment per URL, in list order, so a fragment's index matches its page index.
     * Each fragment gets this dialog as its click listener, so image taps come back to
     * onImageClick.
     */
    private void setFragments() {
        mFragments = new ArrayList<>();
        int size = urlists.size();
        for (int i = 0; i < size; i++) {
            ImageFragment imageFragment = ImageFragment.newInstance(urlists.get(i), this);
            mFragments.add(imageFragment);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_image_save:
                /** 保存到本地*/
                if (mFragments != null && mFragments.size() > 0) {
                    // The cast holds because setFragments puts only ImageFragments in the list.
                    // download does nothing until that page's image has finished loading.
                    ImageFragment imageFragment = (ImageFragment) mFragments.get(pagerPosition);
                    imageFragment.download();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        pagerPosition = position;
        tv_image_size.setText(getString(R.string.news_image_size, String.valueOf(pagerPosition + 1), String.valueOf(urlists.size())));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onImageClick() {
        if (closeFlag) {
            // mContext is the activity captured in onViewCreated; closing it removes the dialog as
            // well.
            mContext.finish();
        } else {
            dismiss();
        }
    }
}
