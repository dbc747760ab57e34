/*
 * Binds each screen constant to its activity class, fixed at construction; NavigationHelper.goTo
 * reads activityCls() to build the Intent.
 */
package com.seldevan.molecularcity.app;

public enum NavigationLocation {
	
	HOME(MolecularCity.class),	
	CAMERA(CameraActivity.class),
	BADGE(BadgeActivity.class),
	ROUTE(RouteActivity.class),
	CHEMIE(ChemieActivity.class),
    INFO(InfoActivity.class);

	private Class<?> _activityCls;
	
	public Class<?> activityCls(){
		return _activityCls;
	}

	private NavigationLocation(Class<?> activityCls){
		_activityCls = activityCls;
	}
}
