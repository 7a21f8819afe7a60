package com.garritec.ui.filter;

import android.view.View;
import android.widget.TextView;

import com.garritec.R;

/**
 * This is a custom calculator logic class which includes main logic for calculator functions, such as
 * ADD, SUBTRACT, MULTIPLY, DIVIDE, INVERT, SQUARED, SQUAREROOT, SINE, COSINE, TANGENT, CLEARMEMORY,
 * RECALLMEMORY, ADDTOMEMORY, SUBTRACTFROMMEMORY and TOGGLESIGN.
 * It includes methods to set the operand, to get the operand, to set the memory, to get the memory,
 * to override the toString method which will return the string which is going to displayed in the custom
 * calculator, to perform various operations for the display on clicking of operation on the custom calculator,
 * to perform the waiting operation onces the request is pending for further action that is performed on the calculator.
 */
public class CalcLogic {
	
	/** stores a value for an operation. */
	private double mOperand = 0;
	/** stores a temporary value. */
	private double mWaitingOperand = 0;
	/** stores a waiting operator call. */
	private String mWaitingOperator = "";
	/** true once "=" has evaluated the waiting operator, until the next operator. */
	private boolean mEvaluated = false;
	/** stores the memory of the calculations. */
	private double mCalculatorMemory = 0;

	public static final String DECIMAL = ".";
	public static final String CLEAR = "C";
	public static final String INVERT = "1" + "/" + "x";
	/**
	 * performOperation matches symbols by exact string equality, so each constant must equal the
	 * string the calculator passes in for that button.
	 */
	public static final String SQUARED = "x" + (char) 178;
	public static final String SQUAREROOT = "\u221A";
	public static final String DIVIDE = "\u00F7"; // Unicode for a divide symbol
	public static final String MULTIPLY = "*";
	public static final String SUBTRACT = "-";
	public static final String ADD = "+";
	public static final String SINE = "sin";
	public static final String COSINE = "cos";	
	public static final String TANGENT = "tan";
	public static final String RECALLMEMORY = "MR";
	public static final String CLEARMEMORY = "MC";
	public static final String ADDTOMEMORY = "M+";
	public static final String SUBTRACTFROMMEMORY = "M-";
	public static final String TOGGLESIGN = "+/-";

	private TextView txtMemory;

	public CalcLogic() {
	}

	/** sets the operand. */
	public void setOperand(double mOperand) {
		this.mOperand = mOperand;
	}

	/** returns the result of the calculation. */
	public double getResult() {
		return mOperand;
	}

	/** sets the memory of the calculations. */
	public void setMemory(double mCalculatorMemory) {
		this.mCalculatorMemory = mCalculatorMemory;
	}

	/** returns the memory of the calculations. */
	public double getMemory() {
		return mCalculatorMemory;
	}

	/** overrides toString() method to return the value as a string. */
	@Override
	public String toString() {
		return Double.toString(mOperand);
	}

	/** performs the calculations depending on what button has been pressed. */
	public double performOperation(View customCalcView, String symbol) {

		// The memory label is looked up on every call, so the given view must contain
		// R.id.txtMemory or the setText calls below fail.
		txtMemory = (TextView) customCalcView.findViewById(R.id.txtMemory);

		//Sets M Label if Value is present in Memory
		if (mCalculatorMemory != 0) {
			txtMemory.setText("M");
		} else {
			txtMemory.setText("");
		}	

		if (symbol.equals(CLEAR)) {//Clears the display and any pending operation
			mOperand = 0;
			mWaitingOperator = "";
			mWaitingOperand = 0;	
			//Sets M Label if Value is present in Memory
			if (mCalculatorMemory != 0) {
				txtMemory.setText("M");
			} else {
				txtMemory.setText("");
			}
		} else if (symbol.equals(CLEARMEMORY)) {
			txtMemory.setText("");
			mCalculatorMemory = 0;
		} else if (symbol.equals(ADDTOMEMORY)) {
			mCalculatorMemory += mOperand;
			//Sets M Label if Value is present in Memory
			if (mCalculatorMemory != 0) {
				txtMemory.setText("M");
			} else {
				txtMemory.setText("");
			}
		} else if (symbol.equals(SUBTRACTFROMMEMORY)) {
			mCalculatorMemory -= mOperand;
		} else if (symbol.equals(RECALLMEMORY)) {
			mOperand = mCalculatorMemory;
		} else if (symbol.equals(SQUAREROOT)) {
			// A negative operand gives NaN, which then becomes the displayed value.
			mOperand = Math.sqrt(mOperand);
		} else if (symbol.equals(SQUARED)) {
			mOperand *= mOperand;
		} else if (symbol.equals(INVERT)) {
			// Inverting zero leaves the operand at 0 instead of producing infinity.
			if (mOperand != 0) {
				mOperand = 1 / mOperand;
			}
		} else if (symbol.equals(TOGGLESIGN)) {
			mOperand = -mOperand;
		} else if (symbol.equals(SINE)) {
			// The operand is taken as degrees, so sin of 30 gives about 0.5.
			mOperand = Math.sin(Math.toRadians(mOperand));
		} else if (symbol.equals(COSINE)) {
			mOperand = Math.cos(Math.toRadians(mOperand));
		} else if (symbol.equals(TANGENT)) {
			mOperand = Math.tan(Math.toRadians(mOperand));
		} else if (symbol.equals("=")) {
			performWaitingOperation();
			mEvaluated = true;
		} else {
			// After "=" the result is already evaluated and becomes the new left operand.
			if (!mEvaluated) {
				performWaitingOperation();
			}
			mEvaluated = false;
			mWaitingOperator = symbol;
			mWaitingOperand = mOperand;
		}

		return mOperand;
	}

	/** performs the required calculation depending on the input. */
	public void performWaitingOperation() {
		// The pending operator and left operand are kept after evaluation. So after 5 + 3 = 8,
		// pressing "=" again gives 5 + 8 = 13. Unknown operators leave the operand unchanged.
		if (mWaitingOperator.equals(ADD)) {
			mOperand = mWaitingOperand + mOperand;
		} else if (mWaitingOperator.equals(SUBTRACT)) {
			mOperand = mWaitingOperand - mOperand;
		} else if (mWaitingOperator.equals(MULTIPLY)) {
			mOperand = mWaitingOperand * mOperand;
		} else if (mWaitingOperator.equals(DIVIDE)) {
			// Dividing by zero leaves the operand as the divisor, 0.
			if (mOperand != 0) {
				mOperand = mWaitingOperand / mOperand;
			}
		}
	}
}
