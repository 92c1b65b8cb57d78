// Stands in for the Baidu location SDK's LocationClient: the device's position and
// Baidu's address lookup. This stand-in takes the device's newest last known fix from
// android.location.LocationManager, turns it into address text with android.location.Geocoder,
// and hands the result to the registered listeners on the main thread.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * In this stub, start only sets the flag that requestLocation checks and locates nothing by
     * itself. The Baidu SDK's start launches its location service.
     */
    public void start() {
        started = true;
    }

    /**
     * One result goes to every listener, later, on the main thread: null when the device has no
     * last known location (or the app may not read it); otherwise a BDLocation whose getAddrStr()
     * is the Geocoder's address, or null text when no address was found. Returns 0 when a result
     * will come, 1 when the client is not started (then nothing comes).
     */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        Location fix = lastKnownLocation();
        if (fix == null) {
            deliver(null);
        } else if (!option.needAddress || !Geocoder.isPresent()) {
            deliver(new BDLocation(null));
        } else {
            lookUpAddress(fix);
        }
        return 0;
    }

    /** The newest fix among the enabled providers (GPS only if the option allows it). */
    private Location lastKnownLocation() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return null;
        }
        Location best = null;
        for (String provider : lm.getProviders(true)) {
            if (!option.openGps && LocationManager.GPS_PROVIDER.equals(provider)) {
                continue;
            }
            try {
                Location loc = lm.getLastKnownLocation(provider);
                if (loc != null && (best == null || loc.getTime() > best.getTime())) {
                    best = loc;
                }
            } catch (SecurityException e) {
                // no location permission: this provider gives nothing
            }
        }
        return best;
    }

    @SuppressWarnings("deprecation")
    private void lookUpAddress(final Location fix) {
        final Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        if (Build.VERSION.SDK_INT >= 33) {
            geocoder.getFromLocation(fix.getLatitude(), fix.getLongitude(), 1, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> addresses) {
                    deliver(new BDLocation(addressText(addresses)));
                }

                @Override
                public void onError(String message) {
                    deliver(new BDLocation(null));
                }
            });
            return;
        }
        // Before API 33 the lookup blocks (it may use the network), so it runs off the main thread.
        new Thread("location-geocoder") {
            @Override
            public void run() {
                String text = null;
                try {
                    text = addressText(geocoder.getFromLocation(fix.getLatitude(), fix.getLongitude(), 1));
                } catch (IOException e) {
                    // no address service reachable
                } catch (IllegalArgumentException e) {
                    // coordinates out of range
                }
                deliver(new BDLocation(text));
            }
        }.start();
    }

    /** The address lines joined, or if it has none, its parts from province down to street. */
    private static String addressText(List<Address> addresses) {
        if (addresses == null || addresses.isEmpty() || addresses.get(0) == null) {
            return null;
        }
        Address a = addresses.get(0);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i <= a.getMaxAddressLineIndex(); i++) {
            String line = a.getAddressLine(i);
            if (line != null && line.length() > 0) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(line);
            }
        }
        if (sb.length() == 0) {
            String[] parts = {a.getAdminArea(), a.getLocality(), a.getSubLocality(),
                    a.getThoroughfare(), a.getSubThoroughfare(), a.getFeatureName()};
            for (String p : parts) {
                if (p != null && sb.indexOf(p) < 0) {
                    sb.append(p);
                }
            }
        }
        return sb.length() == 0 ? null : sb.toString();
    }

    private void deliver(final BDLocation location) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }
}
