/*
 * Lets the user pick a province and then a city from a SQLite database that ships inside the app
 * package. initView reads the optional AddressInfo argument, then initSwipeRefresh copies the
 * database to external storage and, once that works, shows the province list. Tapping a province
 * queries its cities and swaps a city list into the same list view. Tapping a city returns both
 * names to the calling activity as an OK result and closes it. getProSet and getCitSet each open
 * the copied file, clear and refill a shared list, and close the database.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.evnenex.quanminyungou.adapter.AbstractRecyclerAdapter;
import com.evnenex.quanminyungou.adapter.SelectAdapter;
import com.evnenex.quanminyungou.app.AppManager;
import com.evnenex.quanminyungou.bean.AddressInfo;
import com.evnenex.quanminyungou.widget.AdapterLinearLayout;
import com.evnenex.rmbwinner.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 地址选择界面
 *
 */
public class SelectFragment extends BaseFragment {

    /**
     * Key under which callers put the AddressInfo in this fragment's arguments.
     */
    public static String ADDRESSINFO = "ADDRESSINFO";
    private AddressInfo data;
    @Bind(R.id.all_class_list)
    AdapterLinearLayout mAllClassList;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.tv_tips)
    TextView tips;
    /**
     * Copy of the database on external storage, set only after a successful copy; both queries
     * open it by this path.
     */
    private File dbFile;
    private SelectAdapter adapter;
    private int proId;
    /**
     * Province picked in the first step, read again when a city is tapped to build the result.
     */
    private String proName = "";
    private String cityName = "";
    /**
     * getProSet and getCitSet clear these before each fill and return them, so a list already
     * handed out changes on the next call.
     */
    private List<String> proset = new ArrayList<>();
    private ArrayList<String> citset = new ArrayList<>();

    @Override
    public int getContentResource() {
        return R.layout.fragment_selsect;
    }


    private void initProList() {
        tips.setText("请选择省份");
        adapter = new SelectAdapter(getActivity(), getProSet());
        adapter.setOnItemClickListener(new AbstractRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View itemView, int position,
                                    long itemId) {
                // Reloads the provinces to read the tapped name, then passes the row position
                // itself as the province_id for the city query; e.g. the third row (position 2)
                // asks for cities with province_id=2.
                proName = getProSet().get(position);
                initCityList(getCitSet(position));
            }
        });
        mAllClassList.setAdapter(adapter);
        mSwipeRefreshLayout.setRefreshing(false);
    }


    private void initCityList(final ArrayList<String> list) {
        tips.setText("请选择城市");
        adapter = new SelectAdapter(getActivity(), list);
        adapter.setOnItemClickListener(new AbstractRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View itemView, int position,
                                    long itemId) {
                // Both names go back through setResult with RESULT_OK, and the activity is then
                // closed through AppManager so the caller gets them.
                cityName = list.get(position);
                Intent intent = new Intent(getActivity(), AddressManagerFragment.class);
                intent.putExtra("BUNDLE_KEY_PRO", proName);
                intent.putExtra("BUNDLE_KEY_CITY", cityName);
                getActivity().setResult(Activity.RESULT_OK, intent);
                AppManager.getInstance().finishActivity(getActivity());
            }
        });
        mAllClassList.setAdapter(adapter);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void initView(View view) {
        try {
            Bundle bundle = getArguments();
            // The exception thrown here is caught right below, so a missing bundle ends like a bad
            // value: data becomes null and setup still continues.
            if (bundle == null) {
                throw new IllegalArgumentException("传回城市列表的数据为空！");
            }
            data = (AddressInfo) bundle.getSerializable(ADDRESSINFO);
        } catch (Exception e) {
            data = null;
        }
        initSwipeRefresh();
    }

    /**
     * Copies the bundled database to external storage, overwriting any earlier copy. If storage is
     * not mounted, or the copy fails, only a toast is shown and no list or refresh listener is set
     * up.
     */
    private void initSwipeRefresh() {
        //如果SD卡不存在或无法使用，则无法把assets目录中的Sqlite写入SD卡
        if (!Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            Toast.makeText(getActivity(), "读取失败，SD存储卡不存在！", Toast.LENGTH_LONG)
                    .show();
        } else {
            //如果SD卡存在并且可以使用则直接将数据库文件写入SD卡中
            String databaseFilename = Environment.getExternalStorageDirectory()
                    .toString() + File.separator + "db_weather.db";

            File f = new File(databaseFilename);

            // The class loader reads the file by its path inside the APK, "assets/db_weather.db".
            // Both streams are closed however the copy ends.
            try (InputStream is = getActivity().getClass().getClassLoader()
                        .getResourceAsStream("assets/db_weather.db");
                 FileOutputStream fos = new FileOutputStream(f)) {
                // Copies in 1024-byte chunks until read returns -1; only count bytes of each chunk
                // are written, so a short last chunk adds no padding.
                byte[] buffer = new byte[1024];
                int count = 0;
                while ((count = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, count);
                    fos.flush();
                }
                dbFile = new File(databaseFilename);
                if (dbFile == null) {
                    Toast.makeText(getActivity(), "读取数据失败，请退出重试！",
                            Toast.LENGTH_LONG).show();
                }
                // Shows the provinces at once; the task posted below then shows the refresh
                // spinner and builds the list again on a later pass of the main thread.
                initProList();
            } catch (Exception e) {
                e.printStackTrace();
                // Without the copy there is no list to read: the user is told, and nothing opens it.
                Toast.makeText(getActivity(), "读取数据失败，请退出重试！", Toast.LENGTH_LONG).show();
                return;
            }
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(true);
                    initProList();
                }
            });

            mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.primary),
                    getResources().getColor(R.color.primary_dark), getResources().getColor(R.color.accent));
            // Pulling down reloads the province list, which also takes the user from the city step
            // back to the province step.
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    initProList();
                }
            });
        }
    }

    public List<String> getProSet() {
        proset.clear();
        // Needs dbFile from a successful copy; reads every row of provinces in the order the query
        // returns them and keeps only the name column.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
        String table = "provinces";
        Cursor cursor = db.query(table, null, null, null, null, null, null);
        String pro = null;
        while (cursor.moveToNext()) {
            pro = cursor.getString(cursor.getColumnIndexOrThrow("name"));
            proset.add(pro);
        }
        cursor.close();
        db.close();
        return proset;
    }

    public ArrayList<String> getCitSet(int pro_id) {
        citset.clear();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
        String table = "citys";
        // The id is joined into the selection text, e.g. 5 gives province_id=5; an id with no
        // match yields an empty list rather than an error.
        String selection = "province_id" + "=" + pro_id;
        Cursor cursor = db.query(table, null, selection, null,
                null, null, null);
        String city = null;
        while (cursor.moveToNext()) {
            city = cursor.getString(cursor.getColumnIndexOrThrow("name"));
            citset.add(city);
        }
        cursor.close();
        db.close();
        return citset;
    }

    /**
     * Spinner-style adapter over the cities for the stored proId, built from a fresh getCitSet
     * call each time.
     */
    public ArrayAdapter<String> getAdapter() {
        return new ArrayAdapter<>(
                getActivity(), android.R.layout.simple_spinner_item, getCitSet(proId));
    }
}
