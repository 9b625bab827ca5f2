package com.veltavel;

import android.app.Application;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.veltavel.commen.callback.GeocodeListener;
import com.veltavel.commen.entities.GeocodeEntity;

import org.xutils.x;

/**
 * The application: starts xUtils and holds the shared location client. Screens that want the
 * current city set themselves as {@link #iGeocode} and start {@link #mLocationClient}; each fix
 * reaches that listener as a GeocodeEntity.
 */
public class SBHApplication extends Application {
    public LocationClient mLocationClient;
    public GeocodeListener iGeocode;

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
        x.Ext.setDebug(BuildConfig.DEBUG);
        // One client for the whole process; screens share it through this field.
        mLocationClient = new LocationClient(this);
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // A fix that arrives while no listener is set is dropped, not kept for later.
                if (location == null || iGeocode == null) {
                    return;
                }
                GeocodeEntity entity = new GeocodeEntity();
                // Every fix is reported with "OK"; country and county are left null.
                entity.setErroCode("OK");
                entity.setLatitude(location.getLatitude());
                entity.setLongitude(location.getLongitude());
                entity.setProvince(location.getProvince());
                entity.setCity(location.getCity());
                // route takes the full address string of the fix.
                entity.setRoute(location.getAddrStr());
                iGeocode.onGeocodeResult(entity);
            }
        });
    }
}
