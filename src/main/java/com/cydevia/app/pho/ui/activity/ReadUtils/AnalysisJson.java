/*
 * Declares a public class with no fields, constructors or methods.
 */
package com.cydevia.app.pho.ui.activity.ReadUtils;

public class AnalysisJson{

}
