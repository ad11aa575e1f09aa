/*
 * Start-up of the whole app. It sets the static instance and opens the ActiveAndroid database,
 * then seeds the address table from an assets file on the first run. After that it starts Fresco,
 * the Dagger object graph and a background job queue. Other code reaches the graph and the queue
 * through getInstance(), so both exist only after onCreate has run.
 */
package com.lanvora.olive;

import android.app.Application;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.lanvora.olive.commons.base.entity.Address;
import com.lanvora.olive.module.ApplicationModule;
import com.path.android.jobqueue.JobManager;
import com.path.android.jobqueue.config.Configuration;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import dagger.ObjectGraph;
import timber.log.Timber;

/**
 * Holds the Dagger graph and the job manager; sets up the database, the hometown data and Fresco.
 */
public class OliveApplication extends Application {

    /** Assets file of "code TAB name" lines; the 6-digit code gives the level and the parent. */
    private static final String ADDRESS_FILE = "address.tsv";

    private static OliveApplication instance;

    private ObjectGraph objectGraph;
    private JobManager jobManager;

    public static OliveApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Must come before the Select below, which needs the database open.
        ActiveAndroid.initialize(this);
        // Seeding runs only while the address table is empty; after a failed load nothing is
        // committed, so the next launch tries again.
        if (new Select().from(Address.class).executeSingle() == null) {
            loadAddresses();
        }
        Fresco.initialize(this);
        objectGraph = ObjectGraph.create(new ApplicationModule(this));
        // Runs one to three consumer threads for queued jobs, and idle consumers are kept for 120
        // seconds.
        jobManager = new JobManager(this, new Configuration.Builder(this)
                .minConsumerCount(1)
                .maxConsumerCount(3)
                .loadFactor(3)
                .consumerKeepAlive(120)
                .build());
    }

    public void inject(Object object) {
        objectGraph.inject(object);
    }

    public JobManager getJobManager() {
        return jobManager;
    }

    /**
     * Provinces end in 0000, cities in 00; the file lists every parent before its children.
     */
    private void loadAddresses() {
        Map<Integer, Address> byCode = new HashMap<>();
        // Every row goes in one transaction. If reading fails, setTransactionSuccessful is skipped
        // and endTransaction rolls back all rows saved so far.
        ActiveAndroid.beginTransaction();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open(ADDRESS_FILE), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.split("\t");
                // Lines without a tab-separated name, such as blank lines, are skipped.
                if (parts.length < 2) {
                    continue;
                }
                Address address = new Address();
                address.addressId = Integer.parseInt(parts[0].trim());
                address.name = parts[1].trim();
                // Example: 110105 leaves 5 modulo 100, so it is level 2 under 110100. 110100
                // leaves 0 modulo 100 but 100 modulo 10000, so it is level 1 under 110000.
                if (address.addressId % 10000 == 0) {
                    address.level = 0;
                } else if (address.addressId % 100 == 0) {
                    address.level = 1;
                    address.parent = byCode.get(address.addressId / 10000 * 10000);
                } else {
                    address.level = 2;
                    address.parent = byCode.get(address.addressId / 100 * 100);
                }
                // Saved before it goes into byCode, so a child's parent points at a row that is
                // already stored.
                address.save();
                byCode.put(address.addressId, address);
            }
            ActiveAndroid.setTransactionSuccessful();
        } catch (IOException ex) {
            Timber.e(ex, "load addresses");
        } finally {
            ActiveAndroid.endTransaction();
        }
    }
}
