/*
 * Builds the HTML APPLET tag for the Bumpz applet from a form of AWT fields that init lays out.
 * handleEvent routes action events: the colour Choice goes to colorChoice_Action, which turns the
 * hex field on or off, and the generate button goes to generateButton_Clicked. That method checks
 * the name, width, height and radius, then writes either one error message or the whole tag into
 * the result TextArea. All components live in package-private fields, and init must fill them
 * before any event arrives.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Event;
import java.awt.Label;
import java.awt.TextArea;
import java.awt.TextField;

public class BumpzWizard extends Applet {
  
  /**
   * Clears result first, so each click replaces the previous tag or message. The err flag chains
   * the checks: once one fails, the later "!err &&" short-circuits skip even the parsing, so only
   * the first problem is reported and focused. Example: name "a.gif" and width "abc" make parseInt
   * throw, the catch writes "The width should be a number", and height and radius are never looked
   * at.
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
      // Zero or negative values are rejected, and the field starts as "0", so an unedited form
      // always stops here.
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
    // Field texts are copied into the tag exactly as typed; width, height and radius are the same
    // strings that just parsed as positive integers.
    if (!err) {
      result.appendText("<APPLET code=\"Bumpz.class\" archive=\"bumpz.jar\" width="+widthField.getText()+" height="+heightField.getText()+">\n");
      result.appendText("<PARAM name=\"cabbase\" value=\"bumpz.cab\">\n");
      result.appendText("<PARAM name=\"image\" value=\""+nameField.getText()+"\">\n");
    result.appendText("<PARAM name=\"size\" value=\""+sizeField.getText()+"\">\n");
    String text;
    // Indexes 0 to 6 each map to a fixed hex string for a preset colour. Index 7, "Other
    // (hexcolor)", falls to the default branch and uses whatever colorField holds.
    switch (colorChoice.getSelectedIndex()) {
      case 0: text="FF7F7F";
              break;
      case 1: text="FFFF7F";
              break;
      case 2: text="7FFF7F";
              break;
      case 3: text="7FFFFF";
              break;
      case 4: text="7F7FFF";
              break;
      case 5: text="FF7FFF";
              break;
      case 6: text="FFFFFF";
              break;
      default: text=colorField.getText();
              break;
    }
    result.appendText("<PARAM name=\"color\" value=\""+text+"\">\n");
    // The target check is nested inside the link check, so a target entered without a link is left
    // out of the tag.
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
   * Index 7 is the last item that init adds, the custom hex entry; only then can the user type
   * into colorField.
   */
  void colorChoice_Action(Event event) {
    if (colorChoice.getSelectedIndex()==7) {
      colorField.enable();
    } else {
      colorField.disable();
    }
  }
  /**
   * Uses a null layout, so every component is placed by absolute reshape coordinates inside the
   * 600 by 400 applet. Rows sit 32 pixels apart (y 0, 32, 64, 96, 128), the button is at 176, and
   * the result area runs from 224 to 224+176=400.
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
    label4=new Label("Radius of light:");
    label4.reshape(10,64,140,24);
    add(label4);
    sizeField=new TextField();
    sizeField.setText("0");
    sizeField.reshape(150,64,150,24);
    sizeField.setForeground(Color.black);
    sizeField.setBackground(Color.white);
    add(sizeField);
    label6=new Label("Color of light:");
    label6.reshape(10,96,140,24);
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
    // Any IllegalArgumentException from select is ignored, and the Choice keeps its state from
    // construction.
    try {
    	colorChoice.select(0);
    } catch (IllegalArgumentException e) {}
    add(colorChoice);
    colorChoice.reshape(150,96,150,24);
    colorChoice.setForeground(Color.black);
    colorChoice.setBackground(Color.white);
    colorField=new TextField();
    // Starts disabled to match the preselected index 0; colorChoice_Action enables it only for
    // index 7.
    colorField.setText("FFFFFF");
    colorField.disable();
    colorField.reshape(450,96,150,24);
    colorField.setForeground(Color.black);
    colorField.setBackground(Color.white);
    add(colorField);
    label7=new Label("Hexcolor code:");
    label7.reshape(310,96,140,24);
    add(label7);
    label8=new Label("Link (optional):");
    label8.reshape(10,128,140,24);
    add(label8);
    linkField=new TextField();
    linkField.reshape(150,128,150,24);
    linkField.setForeground(Color.black);
    linkField.setBackground(Color.white);
    add(linkField);
    label9=new Label("Target frame:");
    label9.reshape(310,128,140,24);
    add(label9);
    targetField=new TextField();
    targetField.reshape(450,128,150,24);
    targetField.setForeground(Color.black);
    targetField.setBackground(Color.white);
    add(targetField);
    generateButton=new Button("Generate html code");
    generateButton.reshape(150,176,300,24);
    generateButton.setForeground(Color.black);
    add(generateButton);
    result=new TextArea();
    result.reshape(0,224,600,176);
    result.setForeground(Color.black);
    result.setBackground(Color.white);
    add(result);
  }
  
  /**
   * Returns true for the two action events it handles so they go no further; every other event
   * falls through to the default Applet handling.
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
