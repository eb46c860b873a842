// Stand-in for the Component router (com.xiaojinzi.component, not served): the route builder that Router.with
// returns. forward() finds "host/path" in the module's route table and starts that activity with the extras,
// flags and options, then runs afterStartAction and calls back; forwardForResult() starts it for a result
// (through the caller activity's ActivityResultRegistry) and calls back with what the activity gave back.
package com.xiaojinzi.component.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import com.xiaojinzi.component.bean.ActivityResult;
import com.xiaojinzi.component.bean.RouterBean;
import com.xiaojinzi.component.support.Action;
import com.xiaojinzi.component.support.CallbackAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Navigator {

    private static int resultKeyCount = 0;

    private final Context context;
    private final Fragment fragment;
    private String hostAndPath;
    private final Bundle bundle = new Bundle();
    private final List<Integer> intentFlags = new ArrayList<>();
    private Bundle options;
    private Integer requestCode;
    private Action afterStartAction;

    Navigator(Context context, Fragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    public Navigator hostAndPath(String hostAndPath) {
        this.hostAndPath = hostAndPath;
        return this;
    }

    public Navigator putAll(Bundle extras) {
        bundle.putAll(extras);
        return this;
    }

    public Navigator addIntentFlags(Integer... flags) {
        intentFlags.addAll(Arrays.asList(flags));
        return this;
    }

    public Navigator options(Bundle options) {
        this.options = options;
        return this;
    }

    public Navigator requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public Navigator afterStartAction(Action action) {
        this.afterStartAction = action;
        return this;
    }

    public void forward(CallbackAdapter callback) {
        RouterRequest request = request();
        Context from = fromContext();
        if (from == null) {
            callback.onCancel(request);
            return;
        }
        try {
            Intent intent = intentOf(request, from);
            if (fragment != null) {
                fragment.startActivity(intent, options);
            } else {
                if (!(from instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                from.startActivity(intent, options);
            }
        } catch (RuntimeException e) {
            callback.onError(new RouterErrorResult(request, e));
            return;
        }
        if (afterStartAction != null) {
            afterStartAction.run();
        }
        callback.onSuccess(new RouterResult(request));
    }

    public void forwardForResult(BiCallback<ActivityResult> callback) {
        RouterRequest request = request();
        Context from = fromContext();
        if (from == null) {
            callback.onCancel(request);
            return;
        }
        if (!(from instanceof ComponentActivity)) {
            callback.onError(new RouterErrorResult(request,
                    new IllegalStateException("forwardForResult needs an activity to get the result: " + from)));
            return;
        }
        int code = requestCode == null ? 0 : requestCode;
        final ActivityResultLauncher<Intent>[] launcher = new ActivityResultLauncher[1];
        try {
            Intent intent = intentOf(request, from);
            if (options != null) {
                intent.putExtra(ActivityResultContracts.StartActivityForResult.EXTRA_ACTIVITY_OPTIONS_BUNDLE, options);
            }
            launcher[0] = ((ComponentActivity) from).getActivityResultRegistry().register(
                    "router_for_result_" + (resultKeyCount++),
                    new ActivityResultContracts.StartActivityForResult(),
                    result -> {
                        launcher[0].unregister();
                        callback.onSuccess(new RouterResult(request),
                                new ActivityResult(code, result.getResultCode(), result.getData()));
                    });
            launcher[0].launch(intent);
        } catch (RuntimeException e) {
            if (launcher[0] != null) {
                launcher[0].unregister();
            }
            callback.onError(new RouterErrorResult(request, e));
            return;
        }
        if (afterStartAction != null) {
            afterStartAction.run();
        }
    }

    private RouterRequest request() {
        return new RouterRequest(context, fragment, hostAndPath, bundle, intentFlags, options, requestCode);
    }

    /** The fragment's activity (null once it is detached), else the given context. */
    private Context fromContext() {
        return fragment != null ? fragment.getActivity() : context;
    }

    private Intent intentOf(RouterRequest request, Context from) {
        if (request.hostAndPath == null) {
            throw new IllegalArgumentException("no hostAndPath");
        }
        // Only the route table is looked up here. The bean's page interceptors are never run,
        // unlike the Component router, which runs a route's interceptors before it starts the
        // activity.
        RouterBean bean = ModuleRouterImpl.find(request.hostAndPath);
        if (bean == null || bean.getTargetClass() == null) {
            throw new IllegalArgumentException("no route for " + request.hostAndPath);
        }
        Intent intent = new Intent(from, bean.getTargetClass());
        intent.putExtras(request.bundle);
        for (Integer flag : request.intentFlags) {
            intent.addFlags(flag);
        }
        return intent;
    }
}
