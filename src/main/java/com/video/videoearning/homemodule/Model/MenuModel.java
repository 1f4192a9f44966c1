/*
 * Empty type with no fields or methods; MainActivity fills its drawer list with instances of it.
 */
package com.video.videoearning.homemodule.Model;

public class MenuModel {
}
