package com.dradelio.utils;

import com.c.a.b.d_2;

public class Application extends android.app.Application {

    private static Application instance;

    public static Application getInstance() {
        return Application.instance;
    }

    private void initImageLoader() {
        d_2 options = new com.c.a.b.f()
                .a(true)
                .b(true)
                .a();

        com.c.a.b.h config = new com.c.a.b.j(
                getApplicationContext()).a(options).a();
        com.c.a.b.g.a().a(config);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        com.uuzuche.lib_zxing.a.f.a(this);
        initImageLoader();
    }

}
