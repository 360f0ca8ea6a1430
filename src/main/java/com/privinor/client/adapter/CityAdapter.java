/*
 * Drives an indexed city list that can include a hot-car carousel. The constructor copies each hot
 * car's picture, status badge, spec id and description into parallel arrays once. When there are
 * hot cars, the view created for index 1 becomes a two-slot carousel paged by arrow buttons, and
 * every other index gets a plain city row. The carousel's current page is the shared field
 * leftPosition, which the arrow and image click listeners all read and change. Tapping a car opens
 * CompleteCarActivity when type is 1, or AppointmentActivity otherwise, passing the car's spec id.
 */
package com.privinor.client.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privinor.baseframe.util.LogUtils;
import com.privinor.client.R;
import com.privinor.client.activity.buy.CompleteCarActivity;
import com.privinor.client.activity.drive.AppointmentActivity;
import com.privinor.client.app.ClientApp;
import com.privinor.client.entity.CityEntity;
import com.privinor.client.entity.ItemHotCarVo;
import com.privinor.client.view.indexable.IndexableAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class CityAdapter extends IndexableAdapter<CityEntity> {

    private Context mContext;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Index of the hot car in the left slot, with the right slot showing leftPosition + 1. As a
     * field it outlives any one carousel view, so a recreated carousel resumes at the last page.
     */
    int leftPosition = 0;
    int imageSum = 0;

    /**
     * Keeps the caller's list; its live size decides whether a carousel is built at all, while the
     * arrays below reflect only its contents at construction time.
     */
    private ArrayList<ItemHotCarVo> hotCarVos = new ArrayList<>();
    /**
     * imgUrls, imgState, imgSpecId and imgDesc are parallel arrays sharing hot-car indices, and
     * imgUrls.length is used as the hot-car count throughout.
     */
    private String[] imgUrls;
    private int[] imgState;
    private long[] imgSpecId;
    private String[] imgDesc;
    /**
     * 1 routes car taps to CompleteCarActivity; any other value routes them to
     * AppointmentActivity.
     */
    private int type = 1;


    public CityAdapter(Context context, ArrayList<ItemHotCarVo> hotCarVos, int type) {
        super(context);
        this.mContext = context;
        this.hotCarVos = hotCarVos;
        this.type = type;
        imageSum = hotCarVos.size();
        imgUrls = new String[hotCarVos.size()];
        imgSpecId = new long[hotCarVos.size()];
        imgState = new int[hotCarVos.size()];
        imgDesc = new String[hotCarVos.size()];
        for (int i = 0; i < hotCarVos.size(); i++) {
            imgUrls[i] = hotCarVos.get(i).getCarPic();
            imgState[i] = hotCarVos.get(i).getStatus();
            imgSpecId[i] = hotCarVos.get(i).getSpecId();
            imgDesc[i] = hotCarVos.get(i).getDescription();
        }
    }


    @Override
    protected TextView onCreateTitleViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tv_title_city, parent, false);
        return (TextView) view.findViewById(R.id.tv_title);
    }


    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent, int posotion) {
        View view = null;
        // The right slot reads index leftPosition + 1; a single hot car fills the left slot
        // alone and the right slot is hidden.
        if (hotCarVos.size() > 0) {
            if (posotion == 1) {
                view = LayoutInflater.from(context).inflate(R.layout.activity_select_car, parent, false);
                final ImageView imgLeft = (ImageView) view.findViewById(R.id.imgLeft);
                final ImageView imgRight = (ImageView) view.findViewById(R.id.imgRight);
                final ImageView radioLeft = (ImageView) view.findViewById(R.id.radioLeft);
                final ImageView radioRight = (ImageView) view.findViewById(R.id.radioRight);
                final ImageView imgLeft_state = (ImageView) view.findViewById(R.id.imgLeft_state);
                final ImageView imgRight_state = (ImageView) view.findViewById(R.id.imgRight_state);
                final TextView imgLeftInfo = (TextView) view.findViewById(R.id.imgLeftInfo);
                final TextView imgRightInfo = (TextView) view.findViewById(R.id.imgRightInfo);
                // The right index is clamped to the last car. With one car, right equals
                // leftPosition, both slots load the same data, and the right slot is hidden.
                int right = Math.min(leftPosition + 1, imgUrls.length - 1);
                setImage(imgLeft, imgRight, imgUrls[leftPosition], imgUrls[right], leftPosition, imgLeft_state, imgRight_state,
                        imgState[leftPosition], imgState[right], imgLeftInfo, imgRightInfo, imgDesc[leftPosition], imgDesc[right]);
                if (right == leftPosition) {
                    ((View) imgRight.getParent().getParent()).setVisibility(View.INVISIBLE);
                }
                // One or two cars already fit on a single page, so both arrows are hidden and no
                // paging listeners are attached.
                if (imgUrls.length <= 2) {
                    radioLeft.setVisibility(View.INVISIBLE);
                    radioRight.setVisibility(View.INVISIBLE);
                } else {
                    // Only the left arrow's starting state is set here; the right arrow keeps the
                    // visibility it has in the layout.
                    if (leftPosition == 0) {
                        radioLeft.setVisibility(View.INVISIBLE);
                    }
                    radioLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Paging stops at index 0, but the arrow visibility below is
                            // recomputed even when no step was taken.
                            if (leftPosition >= 1) {
                                leftPosition--;
                                setImage(imgLeft, imgRight, imgUrls[leftPosition], imgUrls[leftPosition + 1], leftPosition, imgLeft_state, imgRight_state,
                                        imgState[leftPosition], imgState[leftPosition + 1], imgLeftInfo, imgRightInfo, imgDesc[leftPosition], imgDesc[leftPosition + 1]);
                            }
                            if (leftPosition == 0) {
                                radioLeft.setVisibility(View.INVISIBLE);
                                radioRight.setVisibility(View.VISIBLE);
                            } else if (leftPosition == imgUrls.length - 2) {
                                radioLeft.setVisibility(View.INVISIBLE);
                                radioRight.setVisibility(View.VISIBLE);
                            } else {
                                radioLeft.setVisibility(View.VISIBLE);
                                radioRight.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    radioRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The last page puts the final car on the right. With 5 cars,
                            // leftPosition can rise to 3, showing cars 3 and 4, and the right
                            // arrow is then hidden.
                            if (leftPosition < imgUrls.length - 2) {
                                leftPosition++;
                                setImage(imgLeft, imgRight, imgUrls[leftPosition], imgUrls[leftPosition + 1], leftPosition, imgLeft_state, imgRight_state,
                                        imgState[leftPosition], imgState[leftPosition + 1], imgLeftInfo, imgRightInfo, imgDesc[leftPosition], imgDesc[leftPosition + 1]);
                            }
                            if (leftPosition == 0) {
                                radioLeft.setVisibility(View.INVISIBLE);
                                radioRight.setVisibility(View.VISIBLE);
                            } else if (leftPosition == imgUrls.length - 2) {
                                radioLeft.setVisibility(View.VISIBLE);
                                radioRight.setVisibility(View.INVISIBLE);
                            } else {
                                radioLeft.setVisibility(View.VISIBLE);
                                radioRight.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
                // The spec id is looked up through leftPosition when the tap happens, not at bind
                // time, so it follows whatever page is currently shown.
                imgLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtils.e("imgLeft被点击了");
                        if (type == 1) {
                            Intent intent = new Intent(context, CompleteCarActivity.class);
                            intent.putExtra("SPECID", imgSpecId[leftPosition]);
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, AppointmentActivity.class);
                            intent.putExtra(AppointmentActivity.SPECID, imgSpecId[leftPosition]);
                            context.startActivity(intent);
                        }
                    }
                });
                // The right slot's car is always leftPosition + 1, matching the index setImage
                // paired with it.
                imgRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtils.e("imgRight被点击了");
                        if (type == 1) {
                            Intent intent = new Intent(context, CompleteCarActivity.class);
                            intent.putExtra("SPECID", imgSpecId[leftPosition + 1]);
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, AppointmentActivity.class);
                            intent.putExtra(AppointmentActivity.SPECID, imgSpecId[leftPosition + 1]);
                            context.startActivity(intent);
                        }

                    }
                });
            } else {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_city, parent, false);
            }
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_city, parent, false);
        }
        return new CityViewHolder(view);
    }


    /**
     * Loads both slots' images, descriptions and status badges in one pass, so the two halves of a
     * page are always updated together.
     */
    private void setImage(ImageView imgLeft, ImageView imgRight, String imgLeftUrl, String imgRightUrl, int i, ImageView imgLeft_state, ImageView imgRight_state,
                          int imgLeftState, int imgRightState, TextView imgLeftInfo, TextView imgRightInfo, String imgLeftDesc, String imgRightDesc) {
        imageLoader.displayImage(imgLeftUrl, imgLeft, ClientApp.getImageOptions());
        imageLoader.displayImage(imgRightUrl, imgRight, ClientApp.getImageOptions());
        imgLeftInfo.setText(imgLeftDesc);
        imgRightInfo.setText(imgRightDesc);
        setState(imgLeftState, imgLeft_state);
        setState(imgRightState, imgRight_state);
        // Tags store each slot's hot-car index (i and i + 1); the click handlers shown here read
        // leftPosition, not these tags.
        imgLeft.setTag(i);
        imgRight.setTag(i + 1);
    }

    /**
     * 0 hides the badge, and 1, 2 and 3 show it with a badge image. Any other value leaves the
     * view unchanged.
     */
    private void setState(int imgLeftState, ImageView imgLeft_state) {
        if (imgLeftState == 0) {
            imgLeft_state.setVisibility(View.INVISIBLE);
        } else if (imgLeftState == 1) {
            imgLeft_state.setVisibility(View.VISIBLE);
            imgLeft_state.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.discounthot));
        } else if (imgLeftState == 2) {
            imgLeft_state.setVisibility(View.VISIBLE);
            imgLeft_state.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.discount1));
        } else if (imgLeftState == 3) {
            imgLeft_state.setVisibility(View.VISIBLE);
            imgLeft_state.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.discount0));
        }
    }


    @Override
    protected void onBindViewHolder(ViewHolder holder, CityEntity entity, int posotion) {
        // The carousel at index 1 was fully filled when it was created and has no tv_name or
        // tv_img of its own, so binding city data there is skipped.
        if (posotion != 1) {
            CityViewHolder cityViewHolder = (CityViewHolder) holder;
            cityViewHolder.tvCity.setText(entity.getName());
            imageLoader.displayImage(entity.getUrl(), cityViewHolder.tvLogo, ClientApp.getCarLogoOptions());
        }

    }


    /**
     * Plain city row holding the name text and logo image that onBindViewHolder fills.
     */
    class CityViewHolder extends ViewHolder {
        private TextView tvCity;
        private ImageView tvLogo;

        public CityViewHolder(View itemView) {
            super(itemView);
            tvCity = (TextView) itemView.findViewById(R.id.tv_name);
            tvLogo = (ImageView) itemView.findViewById(R.id.tv_img);
        }
    }
}
