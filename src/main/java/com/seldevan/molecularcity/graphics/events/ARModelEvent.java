/*
 * Carries one augmented-reality model event: which of the five kinds it is and the model it
 * concerns, plus a molecule field that the constructor leaves null.
 */
package com.seldevan.molecularcity.graphics.events;

import com.seldevan.molecularcity.graphics.ARModel;
import com.seldevan.molecularcity.models.Molecule;

public class ARModelEvent {

	//the event types a listener can register to
	public static enum Type {
		MARKER_DETECTED,
		MARKER_LOST,
		MARKER_UNLOCKED,
		LOAD_MODEL_START,
		LOAD_MODEL_COMPLETE
	}
	
	public ARModel target;
	public Molecule modelMolecule;
	public Type type;
	
	public ARModelEvent(Type pType, ARModel pTarget) {
		this.type = pType;
		this.target = pTarget;
	}
	
}
