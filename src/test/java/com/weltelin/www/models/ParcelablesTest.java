/*
 * Finds every generated $$Parcelable class under the app's compiled classes and builds each model
 * by reflection with a distinct value in every field. It sends each model through a real Parcel
 * twice, alone and inside a wrapped list, and compares Gson JSON of the original and both copies.
 * The second test checks that one Depot object appearing twice, within one field or across two
 * fields, is restored as one shared instance, and that empty and null lists survive the round
 * trip. throughParcel is the shared round trip. filled and value share the next counter, so all
 * generated values in a run differ.
 */
package com.weltelin.www.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.weltelin.www.servermodels.Depot;
import com.weltelin.www.servermodels.distribute.ChooseDis;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The screens hand models to each other as Parcels.wrap(model) extras, which a device writes to a
 * Parcel and reads back through the model's $$Parcelable class.
 */
@RunWith(RobolectricTestRunner.class)
public class ParcelablesTest {

    /**
     * Shared by every value call in a run and increased on each call, even when that call returns
     * null. No two fields get the same value, so a field read back into a neighbour's slot shows
     * up as a JSON difference.
     */
    private int next;

    @Test
    public void everyWrappedModelComesBackWithAllItsValues() throws Exception {
        List<String> wrappers = new ArrayList<>();
        // The parent of R.class is the com/weltelin/www directory, so the scan starts there under
        // that package name and covers every subpackage.
        collect(new File(getClass().getClassLoader().getResource("com/weltelin/www/R.class").toURI())
                .getParentFile(), "com.weltelin.www", wrappers);
        // Guards against a scan that silently found nothing, which would let the loop below pass
        // with no checks at all.
        assertTrue(wrappers.size() > 30);
        StringBuilder wrong = new StringBuilder();
        for (String name : wrappers) {
            Class<?> type = Class.forName(name.substring(0, name.length() - "$$Parcelable".length()));
            Object model = filled(type, 0);
            // alone (Depot, ConfirmOrder, BillModel, ...) and in a wrapped list (carts, invoice orders, slices)
            Object alone = Parcels.unwrap(throughParcel(Parcels.wrap(model)));
            List<?> list = Parcels.unwrap(throughParcel(Parcels.wrap(new ArrayList<>(Collections.singletonList(model)))));
            // Gson JSON serves as a deep comparison, so models need no equals method. Gson leaves
            // out null, static and transient fields by default, so those are not compared.
            String json = new Gson().toJson(model);
            // Mismatches are collected rather than asserted one by one, so a single run reports
            // every broken model.
            if (!json.equals(new Gson().toJson(alone)) || !json.equals(new Gson().toJson(list.get(0)))) {
                wrong.append(type.getSimpleName()).append(": ").append(json).append(" became ")
                        .append(new Gson().toJson(alone)).append('\n');
            }
        }
        // Comparing against the empty string makes a failure print every collected mismatch line.
        assertEquals("", wrong.toString());
    }

    @Test
    public void aDepotMetTwiceInOneParcelComesBackAsOneInstance() {
        Depot east = new Depot("d1", "East depot");
        Depot west = new Depot("d2", "West depot");
        ChooseDis dis = new ChooseDis();
        dis.setTeaName("Old tree");
        // The first two list entries are the same object, so the parcel meets east twice in one
        // write.
        dis.setDepots(new ArrayList<>(Arrays.asList(east, east, west)));
        ChooseDis disBack = Parcels.unwrap(throughParcel(Parcels.wrap(dis)));
        List<Depot> depots = disBack.getDepots();
        assertEquals(3, depots.size());
        // Parceler tracks object identity within one parcel, so a repeated reference must come
        // back as the same instance, while a different depot stays distinct.
        assertSame(depots.get(0), depots.get(1));
        assertNotSame(depots.get(0), depots.get(2));
        assertEquals("East depot", depots.get(1).getDepotName());
        assertEquals("West depot", depots.get(2).getDepotName());
        assertEquals("Old tree", disBack.getTeaName());

        // across the two depot lists of a pre-sale order; an empty list stays empty, a null one null
        MyPreTeaModel order = new MyPreTeaModel();
        order.setShopDepots(new ArrayList<>(Collections.singletonList(west)));
        order.setDepots(new ArrayList<>(Arrays.asList(east, west)));
        order.setSpuId("spu9");
        MyPreTeaModel orderBack = Parcels.unwrap(throughParcel(Parcels.wrap(order)));
        // west is the only shop depot and the second entry of depots, so both fields must point at
        // one restored object.
        assertSame(orderBack.getShopDepots().get(0), orderBack.getDepots().get(1));
        assertEquals("d1", orderBack.getDepots().get(0).getDepotId());
        assertEquals("spu9", orderBack.getSpuId());

        // Reuses the same order, so spuId is still set and only the two lists change.
        order.setShopDepots(new ArrayList<>());
        order.setDepots(null);
        orderBack = Parcels.unwrap(throughParcel(Parcels.wrap(order)));
        assertTrue(orderBack.getShopDepots().isEmpty());
        assertNull(orderBack.getDepots());
    }

    /**
     * Writes the wrapper into a fresh Parcel and reads it back with the test's class loader, which
     * can load the $$Parcelable classes.
     */
    private static Parcelable throughParcel(Parcelable wrapped) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeParcelable(wrapped, 0);
            // Writing leaves the position at the end of the data, so it must be rewound before
            // reading, or the read finds nothing.
            parcel.setDataPosition(0);
            return parcel.readParcelable(ParcelablesTest.class.getClassLoader());
        } finally {
            // In a finally block so the parcel goes back to the pool even when reading throws.
            parcel.recycle();
        }
    }

    /**
     * Recursive walk that extends the dotted package name with each directory name. Each file
     * ending in $$Parcelable.class is recorded as a fully qualified class name.
     */
    private static void collect(File dir, String pkg, List<String> out) {
        for (File f : dir.listFiles()) {
            if (f.isDirectory()) {
                collect(f, pkg + "." + f.getName(), out);
            } else if (f.getName().endsWith("$$Parcelable.class")) {
                out.add(pkg + "." + f.getName().replace(".class", ""));
            }
        }
    }

    /** A model with a distinct value in every field, nested models and lists of them included. */
    private Object filled(Class<?> type, int depth) throws Exception {
        // Needs a no-argument constructor, which may be private because of setAccessible. If there
        // is none, the exception fails the test for a top-level model; value catches it for nested
        // models.
        Constructor<?> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        Object model = constructor.newInstance();
        // Climbs the superclass chain only while classes are in the app's packages, so inherited
        // model fields are filled but Object and framework fields are not touched.
        for (Class<?> c = type; c.getName().startsWith("com.weltelin"); c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                    f.setAccessible(true);
                    Object value = value(f.getType(), f.getGenericType(), depth);
                    // A null means the type is not handled or the depth limit was reached. The
                    // field then keeps whatever the constructor set.
                    if (value != null) {
                        f.set(model, value);
                    }
                }
            }
        }
        return model;
    }

    private Object value(Class<?> t, Type generic, int depth) throws Exception {
        // The counter advances before any type check. For example, with next at 4, a String field
        // gets "v5" and the next int field gets 6. Booleans alternate with the parity of the
        // counter.
        int n = ++next;
        if (t == String.class) return "v" + n;
        if (t == int.class || t == Integer.class) return n;
        if (t == long.class || t == Long.class) return (long) n;
        if (t == double.class || t == Double.class) return n + 0.5;
        if (t == float.class || t == Float.class) return n + 0.25f;
        if (t == boolean.class || t == Boolean.class) return n % 2 == 0;
        // Strings and primitives are handled above, so they are filled at any depth. Lists and
        // nested models stop below depth 3, which ends recursion for models that contain
        // themselves.
        if (depth > 2) return null;
        // Only a List with a concrete element class gets two fresh elements, each one level
        // deeper. A wildcard or nested generic element type gives null.
        if (List.class.isAssignableFrom(t) && generic instanceof ParameterizedType) {
            Type item = ((ParameterizedType) generic).getActualTypeArguments()[0];
            return item instanceof Class ? new ArrayList<>(Arrays.asList(
                    value((Class<?>) item, item, depth + 1), value((Class<?>) item, item, depth + 1))) : null;
        }
        // App types without a no-argument constructor are left null instead of failing the whole
        // model.
        if (t.getName().startsWith("com.weltelin")) {
            try {
                return filled(t, depth + 1);
            } catch (NoSuchMethodException noDefaultConstructor) {
                return null;
            }
        }
        // Any other type, such as a map, array or date, is left unset.
        return null;
    }
}
