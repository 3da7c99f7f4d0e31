// Stand-in for the sharing SDK's Data (com.mob.tools.utils): the app names it only as the type of a
// bean's field, so it has no members.
package com.mob.tools.utils;

public class Data {
}
