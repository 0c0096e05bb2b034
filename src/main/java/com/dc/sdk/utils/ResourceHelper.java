/*
 * Resolves resource ids from descriptors of the form R.type.name. getIdentifier asks Android's
 * Resources, while getResource and getResourceArray read the app's generated R class by
 * reflection, the latter for int[] fields such as styleables.
 */
package com.dc.sdk.utils;

import android.content.Context;

import java.lang.reflect.Field;

public class ResourceHelper {

    /**
     * format example:
     *      getIdentifier(content, "R.drawable.test");
     *      getIdentifier(content, "R.color.test");
     *      getIdentifier(content, "R.styleable.test");
     */
    public static int getIdentifier(Context context,String iddesc) {
        if(iddesc!=null){
            // A limit of 3 keeps any further dots in the name, so "R.drawable.a.b" gives type
            // drawable and name "a.b"; fewer than three parts returns 0.
            String[] ss = iddesc.split("\\.",3);
            if(ss.length==3)
                return context.getResources().getIdentifier(ss[2], ss[1], context.getPackageName());
        }
        return 0;
    }

    /**
     * Expects an int[] field: a missing field yields an empty array, and a field of another type
     * fails the cast.
     */
    public static int[] getResourceArray(Context context, String iddesc){
        String[] ss = iddesc.split("\\.",3);
        if(ss.length==3){
            Object o = getResourceId(context, ss[2],ss[1]);
            return o==null?new int[0]:(int[])o;
        }
        return new int[0];
    }

    public static int getResource(Context context,String iddesc) {
        int id = 0;
        String[] ss = iddesc.split("\\.",3);
        if(ss.length==3){
            Object o = getResourceId(context, ss[2],ss[1]);
            id = o == null ? 0 : (Integer)o;
        }
        return id;
    }

    // Looks up a field of the app's generated R class by reflection
    private static Object getResourceId(Context context, String name, String type){
        String className = context.getPackageName()+".R";
        try {
            // Walks the public nested classes of <package>.R, matching the type by simple name and
            // then the field by name; f.get(null) works because R fields are static.
            for(Class<?> cls : Class.forName(className).getClasses()){
                if(cls.getSimpleName().equals(type)){
                    for(Field f : cls.getFields()){
                        if(f.getName().equals(name)){
                            return f.get(null);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
