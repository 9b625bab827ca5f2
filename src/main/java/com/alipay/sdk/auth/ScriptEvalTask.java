/*
 * Runnable that evaluates a script in the held activity's webView by loading it as a javascript:
 * URL.
 */
package com.alipay.sdk.auth;

class ScriptEvalTask
    implements Runnable
{

    final AuthActivity activity;
    final String script;

    @Override
    public void run()
    {
        try
        {
            // For script "f()" the loaded URL is "javascript:f()"; any exception is printed and
            // otherwise swallowed.
            activity.webView.loadUrl((new StringBuilder("javascript:")).append(script).toString());
            return;
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    ScriptEvalTask(AuthActivity authactivity, String s)
    {
        activity = authactivity;
        script = s;
    }
}
