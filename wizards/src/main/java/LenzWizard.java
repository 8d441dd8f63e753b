/*
 * Builds the HTML APPLET tag for the Lenz applet from AWT fields that init lays out at fixed
 * positions. This includes a shape Choice as well as the image name, size, radius, colour, link
 * and target. handleEvent sends colour Choice actions to colorChoice_Action, which enables the hex
 * field only for the custom entry, and generate button clicks to generateButton_Clicked. That
 * method validates the inputs in order and writes either the first error or the full tag into the
 * result TextArea. Every component is a package-private field that init must create before events
 * arrive.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Event;
import java.awt.Label;
import java.awt.TextArea;
import java.awt.TextField;

public class LenzWizard extends Applet {
  
  /**
   * Clears result so each click shows only the new outcome. Checks run in order (name, width,
   * height, radius), and the err flag stops the later ones. Example: an empty name writes "You
   * must enter a image name", focuses nameField, and skips all three parseInt calls.
   */
  void generateButton_Clicked(Event event) {
    result.setText("");
    boolean err=false;
    if (nameField.getText().equals("")) {
      result.appendText("You must enter a image name"); 
      nameField.requestFocus();
      err=true;
    }
    try {
      if (!err && Integer.parseInt(widthField.getText())<=0) {
        result.appendText("The width should be greater than 0"); 
        widthField.requestFocus();
        err=true;
      }
    } catch (NumberFormatException e) {
      result.appendText("The width should be a number"); 
      widthField.requestFocus();
      err=true;
    }
    try {
      if (!err && Integer.parseInt(heightField.getText())<=0) {
        result.appendText("The height should be greater than 0"); 
        heightField.requestFocus();
        err=true;
      }
    } catch (NumberFormatException e) {
      result.appendText("The height should be a number"); 
      heightField.requestFocus();
      err=true;
    }
    try {
      // A radius of "-3" parses but fails the <=0 test, while "3.5" throws NumberFormatException
      // and hits the catch; either way focus moves to sizeField.
      if (!err && Integer.parseInt(sizeField.getText())<=0) {
        result.appendText("The radius should be greater than 0"); 
        sizeField.requestFocus();
        err=true;
      }
    } catch (NumberFormatException e) {
      result.appendText("The radius should be a number"); 
      sizeField.requestFocus();
      err=true;
    }
    // Reached only when all four checks passed. Every value, including the image name, is inserted
    // exactly as typed.
    if (!err) {
      result.appendText("<APPLET code=\"Lenz.class\" archive=\"lenz.jar\" width="+widthField.getText()+" height="+heightField.getText()+">\n");
      result.appendText("<PARAM name=\"cabbase\" value=\"lenz.cab\">\n");
      result.appendText("<PARAM name=\"image\" value=\""+nameField.getText()+"\">\n");
      // getSelectedItem returns the item label itself, so the value written is "Sphere" or
      // "Pyramid".
      result.appendText("<PARAM name=\"shape\" value=\""+shapeChoice.getSelectedItem()+"\">\n");
      result.appendText("<PARAM name=\"size\" value=\""+sizeField.getText()+"\">\n");
      String text;
      // Indexes 0 to 6 give fixed hex strings for the listed preset colours. Index 7 ("Other
      // (hexcolor)") falls to the default branch and takes colorField's text.
      switch (colorChoice.getSelectedIndex()) {
        case 0: text="FF0000";
                break;
        case 1: text="FFFF00";
                break;
        case 2: text="00FF00";
                break;
        case 3: text="00FFFF";
                break;
        case 4: text="0000FF";
                break;
        case 5: text="FF00FF";
                break;
        case 6: text="FFFFFF";
                break;
        default: text=colorField.getText();
                break;
      }
      result.appendText("<PARAM name=\"color\" value=\""+text+"\">\n");
      // Target is written only inside the link branch, so it needs a non-empty link to appear.
      if (!linkField.getText().equals("")) {
        result.appendText("<PARAM name=\"link\" value=\""+linkField.getText()+"\">\n");
        if (!targetField.getText().equals("")) {
          result.appendText("<PARAM name=\"target\" value=\""+targetField.getText()+"\">\n");
        }
      }
      result.appendText("</APPLET>");
    }
  }
  
  /**
   * Keeps colorField editable only while the custom hex entry, index 7, is selected.
   */
  void colorChoice_Action(Event event) {
    if (colorChoice.getSelectedIndex()==7) {
      colorField.enable();
    } else {
      colorField.disable();
    }
  }
  /**
   * Uses a null layout with absolute reshape coordinates in a 600 by 400 area. Form rows sit 32
   * pixels apart from y 0 to 160, the button is at 208, and the result area fills from 256 to
   * 256+144=400.
   */
  public void init() {
    super.init();
    setLayout(null);
    addNotify();
    resize(600, 400);
    setForeground(Color.white);
    setBackground(new Color(7774));
    label1=new Label("Name of image:");
    label1.reshape(10,0,140,24);
    add(label1);
    nameField=new TextField();
    nameField.reshape(150,0,450,24);
    nameField.setForeground(Color.black);
    nameField.setBackground(Color.white);
    add(nameField);
    label2=new Label("Width:");
    label2.reshape(10,32,140,24);
    add(label2);
    widthField=new TextField();
    widthField.setText("0");
    widthField.reshape(150,32,150,24);
    widthField.setForeground(Color.black);
    widthField.setBackground(Color.white);
    add(widthField);
    label3=new Label("Height:");
    label3.reshape(310,32,140,24);
    add(label3);
    heightField=new TextField();
    heightField.setText("0");
    heightField.reshape(450,32,150,24);
    heightField.setForeground(Color.black);
    heightField.setBackground(Color.white);
    add(heightField);
    label4=new Label("Radius of lens:");
    label4.reshape(10,64,140,24);
    add(label4);
    sizeField=new TextField();
    sizeField.setText("0");
    sizeField.reshape(150,64,150,24);
    sizeField.setForeground(Color.black);
    sizeField.setBackground(Color.white);
    add(sizeField);
    label5=new Label("Shape of lens:");
    label5.reshape(10,96,140,24);
    add(label5);
    shapeChoice = new Choice();
    shapeChoice.addItem("Sphere");
    shapeChoice.addItem("Pyramid");
    // Any IllegalArgumentException from select is swallowed, and the Choice keeps its state from
    // construction.
    try {
      shapeChoice.select(0);
    } catch (IllegalArgumentException e) {}
    add(shapeChoice);
    shapeChoice.reshape(150,96,150,24);
    shapeChoice.setForeground(Color.black);
    shapeChoice.setBackground(Color.white);
    label6=new Label("Color of lens:");
    label6.reshape(10,128,140,24);
    add(label6);
    colorChoice = new Choice();
    colorChoice.addItem("Red");
    colorChoice.addItem("Yellow");
    colorChoice.addItem("Green");
    colorChoice.addItem("Cyan");
    colorChoice.addItem("Blue");
    colorChoice.addItem("Purple");
    colorChoice.addItem("White");
    colorChoice.addItem("Other (hexcolor)");
    try {
    	colorChoice.select(0);
    } catch (IllegalArgumentException e) {}
    add(colorChoice);
    colorChoice.reshape(150,128,150,24);
    colorChoice.setForeground(Color.black);
    colorChoice.setBackground(Color.white);
    colorField=new TextField();
    // Starts as "000000" and disabled, which matches the preselected index 0; it is used only
    // after the user picks index 7.
    colorField.setText("000000");
    colorField.disable();
    colorField.reshape(450,128,150,24);
    colorField.setForeground(Color.black);
    colorField.setBackground(Color.white);
    add(colorField);
    label7=new Label("Hexcolor code:");
    label7.reshape(310,128,140,24);
    add(label7);
    label8=new Label("Link (optional):");
    label8.reshape(10,160,140,24);
    add(label8);
    linkField=new TextField();
    linkField.reshape(150,160,150,24);
    linkField.setForeground(Color.black);
    linkField.setBackground(Color.white);
    add(linkField);
    label9=new Label("Target frame:");
    label9.reshape(310,160,140,24);
    add(label9);
    targetField=new TextField();
    targetField.reshape(450,160,150,24);
    targetField.setForeground(Color.black);
    targetField.setBackground(Color.white);
    add(targetField);
    generateButton=new Button("Generate html code");
    generateButton.reshape(150,208,300,24);
    generateButton.setForeground(Color.black);
    add(generateButton);
    result=new TextArea();
    result.reshape(0,256,600,144);
    result.setForeground(Color.black);
    result.setBackground(Color.white);
    add(result);
  }
  
  /**
   * Handled action events return true; all other events go to the default Applet handling.
   */
  public boolean handleEvent(Event event) {
    if (event.target == colorChoice && event.id == Event.ACTION_EVENT) {
      colorChoice_Action(event);
      return true;
    } else if (event.target == generateButton && event.id == Event.ACTION_EVENT) {
      generateButton_Clicked(event);
      return true;
    } else {
      return super.handleEvent(event);
    }
  }
  
  Label label1;
  TextField nameField;
  Label label2;
  TextField widthField;
  Label label3;
  TextField heightField;
  Label label4;
  TextField sizeField;
  Label label5;
  Choice shapeChoice;
  Label label6;
  Choice colorChoice;
  TextField colorField;
  Label label7;
  Label label8;
  TextField linkField;
  Label label9;
  TextField targetField;
  Button generateButton;
  TextArea result;
}
