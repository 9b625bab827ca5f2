// Stand-in for the Tencent search SDK's BaseObject: the common base of parsed search answers.
package com.tencent.lbssearch.httpresponse;

public class BaseObject {
}
