/*
 * Marker interface with no members that lets poem and poet records share one result type.
 */
package com.cydevia.app.pho.ui.beans

interface ISearchResultInfo
