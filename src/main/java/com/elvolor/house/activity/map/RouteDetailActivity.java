/*
 * Shows a route as a list of text steps, each with an icon. onCreate reads the steps, the travel
 * type and a position pair from the intent extras. On a first launch it waits for the first
 * pre-draw of revealView, then hands that view the position and registers this activity as its end
 * callback. The list gets its adapter only in onEnd, which RevealBackground calls back. On
 * recreation, onCreate calls onEnd directly, so the list appears without the reveal. initEvent
 * must set the layout manager before onEnd attaches the adapter.
 */
package com.elvolor.house.activity.map;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.elvolor.house.R;
import com.elvolor.house.activity.BaseActivity;
import com.elvolor.house.customview.RevealBackground;

import java.util.ArrayList;

/**
 * 路线详情
 */
public class RouteDetailActivity extends BaseActivity implements RevealBackground.AnimationEndCallback {

    static final String TAG = RouteDetailActivity.class.getSimpleName();

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.recy_route)
    RecyclerView recyRoute;
    @InjectView(R.id.reveal_view)
    RevealBackground revealView;

    /**
     * Holds the steps shown in order, one row each. It is never left null, because getItemCount
     * reads its size.
     */
    private ArrayList<String> routeList = new ArrayList<>();

    public static final int TYPE_BUS = 0;
    public static final int TYPE_DRIVE = 1;
    public static final int TYPE_WALK = 2;

    /**
     * Selects the icon for the middle rows in onBindViewHolder. It stays TYPE_DRIVE when there are
     * no extras or no "type" extra.
     */
    private int currentType = TYPE_DRIVE;

    /**
     * Filled from the "x" and "y" extras, or left at 0 without extras, and handed to
     * revealView.setPosition.
     */
    private int x, y;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_detail);
        ButterKnife.inject(this);

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            routeList = bundle.getStringArrayList("route");

            // Replaces a missing "route" extra with an empty list, so the adapter shows zero rows
            // instead of failing on size().
            if(routeList==null)
                routeList = new ArrayList<>();

            currentType = bundle.getInt("type", TYPE_DRIVE);

            x = bundle.getInt("x");
            y = bundle.getInt("y");
        }

        if (savedInstanceState == null) {
            // Waits for the layout pass so revealView has its size. The listener removes itself,
            // so it runs once. Returning false cancels that frame's draw.
            revealView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    revealView.getViewTreeObserver().removeOnPreDrawListener(this);
                    startRevealAnimation();
                    return false;
                }
            });
        }

        initView();
        initEvent();

        // A recreated activity skips the reveal listener, so the adapter has to be attached here
        // or the list would stay empty.
        if (savedInstanceState != null)
            onEnd();
    }

    /**
     * Only configures revealView. The list appears later, when RevealBackground calls onEnd
     * through the registered callback.
     */
    private void startRevealAnimation() {
        revealView.setPosition(x, y);
        revealView.setEndCallback(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {
        toolbar.setTitle("路线详情");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyRoute.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onEnd() {
        MyAdapter adapter = new MyAdapter();
        recyRoute.setAdapter(adapter);
    }

    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            View v = LayoutInflater.from(RouteDetailActivity.this).inflate(R.layout.item_route_detail, parent, false);
            return new MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int i) {
            String title = routeList.get(i);
            holder.tvTitle.setText(routeList.get(i));
            if (i == 0)
                holder.img.setImageResource(R.drawable.ic_my_maker);
            else if (i == routeList.size() - 1)
                holder.img.setImageResource(R.drawable.icon_marka);
            else {
                if (currentType == TYPE_DRIVE)
                    holder.img.setImageResource(R.drawable.ic_road_car);
                else if (currentType == TYPE_WALK)
                    holder.img.setImageResource(R.drawable.ic_road_walk);
                else {
                    // For TYPE_BUS, or any type other than drive and walk, the icon comes from the
                    // step text. A step containing "乘坐" gets the bus icon. Other steps have their
                    // image cleared, so a recycled row does not keep an earlier icon.
                    if (title.contains("步行"))
                        holder.img.setImageResource(R.drawable.ic_road_walk);
                    else if (title.contains("乘坐"))
                        holder.img.setImageResource(R.drawable.ic_road_bus);
                    else
                        holder.img.setImageDrawable(null);

                }
            }
        }

        @Override
        public int getItemCount() {
            return routeList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            @InjectView(R.id.img)
            ImageView img;
            @InjectView(R.id.tv_title)
            TextView tvTitle;

            public MyViewHolder(View v) {
                super(v);
                ButterKnife.inject(this, v);
            }
        }
    }
}
