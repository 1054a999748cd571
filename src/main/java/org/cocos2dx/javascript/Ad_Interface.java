package org.cocos2dx.javascript;

/**
 * One ad slot. state is 0 when idle; the slots tell what their other states mean.
 */
public interface Ad_Interface {
    String get_ad_id();

    void init_ad(AppActivity app);

    void show_ad(AppActivity app);

    void close_ad(AppActivity app);

    void set_fail_event(Runnable run_event);

    void set_close_event(Runnable run_event);

    int get_state();
}
