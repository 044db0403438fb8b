/*
 * Wraps the operations of one SOAP 1.1 web service in Java methods that take plain arguments and
 * return the service's reply as a String. Each method builds a ksoap2 SoapObject named after an
 * operation and adds one named PropertyInfo per value it sends. It then either hands the request
 * to GetResponse or repeats the same envelope, transport and response steps inline. On every path
 * the envelope is SOAP 1.1 with the dotNet flag set, and it goes to the namespace and endpoint
 * fixed in the constructor. An exception raised inside the call's try becomes its toString text
 * instead of being thrown, and many methods also copy their text into the shared Response field.
 * Each call blocks on the network, so callers must run it off the Android main thread, where the
 * platform rejects network access and the returned text would be that exception.
 */
package teams.mobileapp.ginger;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Holds only the two endpoint strings and the Response field. Response is written by most methods,
 * so two threads sharing one instance can see each other's text in it. The value each method
 * returns is the result to rely on, not Response.
 */
public class CallSoap {

    /**
     * WSDL_TARGET_NAMESPACE is both the namespace of every request element and the first part of
     * every SOAPAction header. The header is built by plain concatenation with the operation name,
     * so the namespace has to keep its trailing slash for the action to read as namespace, slash,
     * operation. SOAP_ADDRESS is the single HTTP endpoint that every transport in this class posts
     * to.
     */
    public final String WSDL_TARGET_NAMESPACE, SOAP_ADDRESS;
    /**
     * Starts as an empty string and is overwritten with reply text or exception text by the
     * methods that assign it. The methods that return result.toString() directly leave it
     * untouched, so its value after a call depends on which method ran last.
     */
    String Response = "";

    /**
     * Both fields are final and are set only here, so each instance's endpoint is fixed when the
     * object is created. Changing the ginger.service system property later affects only instances
     * created afterwards.
     */
    public CallSoap() {

        WSDL_TARGET_NAMESPACE = "http://tempuri.org/";
        // System.getProperty returns its second argument when the property is unset, so without a
        // -D option or an earlier System.setProperty call the built-in default endpoint is used.
        SOAP_ADDRESS = System.getProperty("ginger.service", "http://service.example/webservice.asmx");
    }

    /**
     * Sends one Long-typed UserId element to the FillRegions operation through GetResponse and
     * returns the reply text. For a failed transport call it returns the exception text instead.
     * The action header becomes the namespace followed directly by FillRegions.
     */
    public String FillRegions(long UserId) {

        String NAMESPACE = WSDL_TARGET_NAMESPACE;
        String METHOD_NAME = "FillRegions";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        PropertyInfo propertyInfo = new PropertyInfo();

        propertyInfo.setName("UserId");
        // The primitive long is autoboxed to a Long here, which matches the Long.class type set on
        // the next line.
        propertyInfo.setValue(UserId);
        propertyInfo.setType(Long.class);
        request.addProperty(propertyInfo);

        try {
            // GetResponse already turns exceptions from the transport call into text, but its
            // final toString sits outside its own try. If the envelope yields no response object,
            // the resulting NullPointerException surfaces here, and this catch turns it into the
            // returned text as well.
            Response = GetResponse(request, METHOD_NAME);
            // Runs only when GetResponse returns normally, which includes the case where it
            // returns an exception's text. So Logcat shows either the reply or the error string,
            // tagged CallSp Response at error level.
            Log.e("CallSp Response",Response);
        } catch (Exception e2) {
            Response = e2.toString();
        }

        // Response already holds a String at this point, so toString returns the same text.
        return Response.toString();
    }

    /**
     * Sends Region and UserId to FillBranchesBasedOnRegions, with the envelope built inline
     * instead of through GetResponse. Both branches store the text in Response and return it.
     * FillBranchesBasedOnRegionsBlock below calls the same operation with the same element names
     * but takes a primitive long.
     */
    public String FillBranchesBasedOnRegions(String Region,Long UserId) {

        String NAMESPACE = WSDL_TARGET_NAMESPACE;
        String METHOD_NAME = "FillBranchesBasedOnRegions";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        PropertyInfo propertyInfo = new PropertyInfo();

        // The element name RegionIds is what the service matches on, not the Java parameter name.
        // Renaming Region changes nothing on the wire, while changing this string changes the
        // contract.
        propertyInfo.setName("RegionIds");
        propertyInfo.setValue(Region);
        propertyInfo.setType(String.class);
        request.addProperty(propertyInfo);

        PropertyInfo propertyInfo1 = new PropertyInfo();

        propertyInfo1.setName("UserId");
        propertyInfo1.setValue(UserId);
        propertyInfo1.setType(Long.class);
        request.addProperty(propertyInfo1);


        // VER11 selects the SOAP 1.1 envelope namespaces and the SOAPAction-header style of
        // dispatch used by the call below.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);

        // dotNet = true switches ksoap2 to the encoding that .NET-style services expect for the
        // request body. The same flag is set on every envelope in this class, so a request built
        // here and one built through GetResponse look the same on the wire.
        envelope.dotNet = true;

        // Attaches the request as the body of the envelope. It has to happen before the transport
        // call, which serializes whatever body is set at that moment.
        envelope.setOutputSoapObject(request);

        // A new HttpTransportSE is created per call, so no connection object or state is kept on
        // this instance between calls.
        HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);

        Object result;
        // The action passed to call is NAMESPACE plus METHOD_NAME, here the namespace followed
        // directly by FillBranchesBasedOnRegions. call blocks until the HTTP exchange ends or
        // fails.
        try {
            // this is the actual part that will call the webservice
            androidHttpTransport.call(NAMESPACE + METHOD_NAME, envelope);

            // Get the SoapResult from the envelope body.
            result = envelope.getResponse();
            // getResponse returns the first element of the reply body. For a single string result,
            // its toString is that string's text, so the caller receives the value itself rather
            // than the XML around it.
            Response = result.toString(); // to display only the value

        } catch (Exception e) {
            // A SOAP fault, an I/O error or a parse failure all land here. The caller then
            // receives text made of the exception class name and its message, and can only tell
            // failure from data by inspecting that string.
            result = e.toString();// any exception occured will be
            // shown in the result.
            Response = result.toString();
        }
        // In both branches Response and the returned value end up holding the same text.
        return Response = result.toString();

    }
    /**
     * Sends the first argument as a String element named BranchId and UserId as a Long element to
     * FillSiteBasedOnBranchId, through GetResponse. It returns the reply text, or the exception
     * text when the call fails.
     */
    public String FillSiteBasedOnBranchId(String Region,Long UserId) {

        String NAMESPACE = WSDL_TARGET_NAMESPACE;
        String METHOD_NAME = "FillSiteBasedOnBranchId";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        PropertyInfo propertyInfo = new PropertyInfo();

        // BranchId is the element name the service reads, whatever the Java parameter is called,
        // and the value goes out as the text it already has.
        propertyInfo.setName("BranchId");
        propertyInfo.setValue(Region);
        propertyInfo.setType(String.class);
        request.addProperty(propertyInfo);

        PropertyInfo propertyInfo1 = new PropertyInfo();

        propertyInfo1.setName("UserId");
        propertyInfo1.setValue(UserId);
        propertyInfo1.setType(Long.class);
        request.addProperty(propertyInfo1);

        try {
            // Unlike FillRegions, this path does not log the reply before returning it.
            Response = GetResponse(request, METHOD_NAME);

        } catch (Exception e2) {
            Response = e2.toString();
        }

        return Response.toString();
    }

    /**
     * Calls the parameterless FillDepartments operation. FillIncTypes, FillActivityTypes,
     * FillPartAffected and FillInjuryTypes below have the same shape and differ only in the
     * operation name they put in the request and the action header.
     */
    public String FillDepartments() {

        String NAMESPACE = WSDL_TARGET_NAMESPACE;
        String METHOD_NAME = "FillDepartments";

        // A SoapObject with no properties serializes as an empty operation element, which is how a
        // web method that takes no arguments is invoked.
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        try {
            Response = GetResponse(request, METHOD_NAME);
        } catch (Exception e2) {
            Response = e2.toString();
        }

        return Response.toString();
    }
    /**
     * Calls the parameterless FillIncTypes operation through GetResponse. It returns the reply
     * text or, on failure, the exception text.
     */
    public String FillIncTypes() {

        String NAMESPACE = WSDL_TARGET_NAMESPACE;
        String METHOD_NAME = "FillIncTypes";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        try {
            Response = GetResponse(request, METHOD_NAME);
        } catch (Exception e2) {
            Response = e2.toString();
        }

        return Response.toString();
    }
    /**
     * Calls the parameterless FillActivityTypes operation through GetResponse. Its result is
     * handled the same way as FillDepartments.
     */
    public String FillActivityTypes() {

        String NAMESPACE = WSDL_TARGET_NAMESPACE;
        String METHOD_NAME = "FillActivityTypes";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        try {
            Response = GetResponse(request, METHOD_NAME);
        } catch (Exception e2) {
            Response = e2.toString();
        }

        return Response.toString();
    }
    /**
     * Calls the parameterless FillPartAffected operation through GetResponse. Its result also
     * lands in Response.
     */
    public String FillPartAffected() {

        String NAMESPACE = WSDL_TARGET_NAMESPACE;
        String METHOD_NAME = "FillPartAffected";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        try {
            Response = GetResponse(request, METHOD_NAME);
        } catch (Exception e2) {
            Response = e2.toString();
        }

        return Response.toString();
    }
    /**
     * Calls the parameterless FillInjuryTypes operation through GetResponse. Its result is handled
     * the same way as the other parameterless Fill methods.
     */
    public String FillInjuryTypes() {

        String NAMESPACE = WSDL_TARGET_NAMESPACE;
        String METHOD_NAME = "FillInjuryTypes";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        try {
            Response = GetResponse(request, METHOD_NAME);
        } catch (Exception e2) {
            Response = e2.toString();
        }

        return Response.toString();
    }



    /**
     * Sends UserId and Type, both as String elements, to EmailandMobile_Get through GetResponse
     * and returns the reply text.
     */
    public String EmailandMobile_Get(String UserId,String Type) {


        String NAMESPACE = WSDL_TARGET_NAMESPACE;
        String METHOD_NAME = "EmailandMobile_Get";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        // Properties are written into the request in the order they are added, so when adding or
        // removing parameters keep this order in line with what the operation expects.
        PropertyInfo propertyInfo=new PropertyInfo();
        propertyInfo.setName("UserId");
        propertyInfo.setValue(UserId);
        propertyInfo.setType(String.class);
        request.addProperty(propertyInfo);

        PropertyInfo propertyInfo1=new PropertyInfo();
        propertyInfo1.setName("Type");
        propertyInfo1.setValue(Type);
        propertyInfo1.setType(String.class);
        request.addProperty(propertyInfo1);

        try {
            Response = GetResponse(request, METHOD_NAME);
        } catch (Exception e2) {
            Response = e2.toString();
        }

        return Response.toString();

    }



    /**
     * Sends UserId as a String element to the Get_ItemCategory operation through GetResponse.
     * Unlike FillRegions, the id arrives here already as text, so no boxing takes place.
     */
    public String Get_ItemCategory(String UserId) {


        String NAMESPACE = WSDL_TARGET_NAMESPACE;
        String METHOD_NAME = "Get_ItemCategory";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        PropertyInfo propertyInfo=new PropertyInfo();
        propertyInfo.setName("UserId");
        propertyInfo.setValue(UserId);
        propertyInfo.setType(String.class);
        request.addProperty(propertyInfo);

        try {
            Response = GetResponse(request, METHOD_NAME);
        } catch (Exception e2) {
            Response = e2.toString();
        }

        return Response.toString();

    }
    /**
     * Sends BlockId and then UserId, both as String elements, to FAndB_Details_GetData through
     * GetResponse.
     */
    public String FAndB_Details_GetData(String BlockId,String UserId) {


        String NAMESPACE = WSDL_TARGET_NAMESPACE;
        String METHOD_NAME = "FAndB_Details_GetData";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        PropertyInfo propertyInfo=new PropertyInfo();
        propertyInfo.setName("BlockId");
        propertyInfo.setValue(BlockId);
        propertyInfo.setType(String.class);
        request.addProperty(propertyInfo);

        PropertyInfo propertyInfo1=new PropertyInfo();
        propertyInfo1.setName("UserId");
        propertyInfo1.setValue(UserId);
        propertyInfo1.setType(String.class);
        request.addProperty(propertyInfo1);

        try {
            Response = GetResponse(request, METHOD_NAME);
        } catch (Exception e2) {
            Response = e2.toString();
        }

        return Response.toString();

    }
    /**
     * Sends the same two elements as FAndB_Details_GetData in the same order, but to the
     * FAndB_Details_GetData_Edit operation.
     */
    public String FAndB_Details_GetData_Edit(String BlockId,String UserId) {


        String NAMESPACE = WSDL_TARGET_NAMESPACE;
        String METHOD_NAME = "FAndB_Details_GetData_Edit";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        PropertyInfo propertyInfo=new PropertyInfo();
        propertyInfo.setName("BlockId");
        propertyInfo.setValue(BlockId);
        propertyInfo.setType(String.class);
        request.addProperty(propertyInfo);

        PropertyInfo propertyInfo1=new PropertyInfo();
        propertyInfo1.setName("UserId");
        propertyInfo1.setValue(UserId);
        propertyInfo1.setType(String.class);
        request.addProperty(propertyInfo1);

        try {
            Response = GetResponse(request, METHOD_NAME);
        } catch (Exception e2) {
            Response = e2.toString();
        }

        return Response.toString();

    }
    /**
     * Sends Id, BlockId and Amount as String elements to FAndB_Details_Amount_Toatl_Insert, with
     * the operation name spelled exactly as the service expects. Amount goes out as text, so its
     * number format, such as the decimal separator, is whatever the caller produced.
     */
    public String FAndB_Details_Amount_Toatl_Insert(String Id,String BlockId,String Amount) {


        String NAMESPACE = WSDL_TARGET_NAMESPACE;
        String METHOD_NAME = "FAndB_Details_Amount_Toatl_Insert";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        PropertyInfo propertyInfo=new PropertyInfo();
        propertyInfo.setName("Id");
        propertyInfo.setValue(Id);
        propertyInfo.setType(String.class);
        request.addProperty(propertyInfo);

        PropertyInfo propertyInfo1=new PropertyInfo();
        propertyInfo1.setName("BlockId");
        propertyInfo1.setValue(BlockId);
        propertyInfo1.setType(String.class);
        request.addProperty(propertyInfo1);

        PropertyInfo propertyInfo2=new PropertyInfo();
        propertyInfo2.setName("Amount");
        propertyInfo2.setValue(Amount);
        propertyInfo2.setType(String.class);
        request.addProperty(propertyInfo2);

        try {
            Response = GetResponse(request, METHOD_NAME);
        } catch (Exception e2) {
            Response = e2.toString();
        }

        return Response.toString();

    }

    /**
     * Sends UserId as a String element to FAndB_Details_Amount_Total_GetData through GetResponse.
     */
    public String FAndB_Details_Amount_Total_GetData(String UserId) {


        String NAMESPACE = WSDL_TARGET_NAMESPACE;
        String METHOD_NAME = "FAndB_Details_Amount_Total_GetData";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        PropertyInfo propertyInfo=new PropertyInfo();
        propertyInfo.setName("UserId");
        propertyInfo.setValue(UserId);
        propertyInfo.setType(String.class);
        request.addProperty(propertyInfo);


        try {
            Response = GetResponse(request, METHOD_NAME);
        } catch (Exception e2) {
            Response = e2.toString();
        }

        return Response.toString();

    }

    /**
     * The Java name is LogOut, but the operation invoked is Logout, so renaming this method does
     * not change what the service receives. UserId is sent as a Long element.
     */
    public String LogOut(Long UserId) {


        String NAMESPACE = WSDL_TARGET_NAMESPACE;
        String METHOD_NAME = "Logout";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        PropertyInfo propertyInfo=new PropertyInfo();
        propertyInfo.setName("UserId");
        propertyInfo.setValue(UserId);
        propertyInfo.setType(Long.class);
        request.addProperty(propertyInfo);


        try {
            Response = GetResponse(request, METHOD_NAME);
        } catch (Exception e2) {
            Response = e2.toString();
        }

        return Response.toString();

    }
    /**
     * Sends UserId and TokenId as String elements to the Login_Update_Token operation. The Java
     * name differs from that operation name.
     */
    public String LogInTokenUpdate(String UserId,String TokenId) {


        String NAMESPACE = WSDL_TARGET_NAMESPACE;
        String METHOD_NAME = "Login_Update_Token";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        PropertyInfo propertyInfo=new PropertyInfo();
        propertyInfo.setName("UserId");
        propertyInfo.setValue(UserId);
        propertyInfo.setType(String.class);
        request.addProperty(propertyInfo);

        PropertyInfo propertyInfo1=new PropertyInfo();
        propertyInfo1.setName("TokenId");
        propertyInfo1.setValue(TokenId);
        propertyInfo1.setType(String.class);
        request.addProperty(propertyInfo1);


        try {
            Response = GetResponse(request, METHOD_NAME);
        } catch (Exception e2) {
            Response = e2.toString();
        }

        return Response.toString();

    }



    /**
     * Calls the same FillBranchesBasedOnRegions operation with the same RegionIds and UserId
     * elements as the method above. This version goes through GetResponse and takes UserId as a
     * primitive long.
     */
    public String FillBranchesBasedOnRegionsBlock(String Region,long UserId) {

        String NAMESPACE = WSDL_TARGET_NAMESPACE;
        String METHOD_NAME = "FillBranchesBasedOnRegions";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        PropertyInfo propertyInfo = new PropertyInfo();

        propertyInfo.setName("RegionIds");
        propertyInfo.setValue(Region);
        propertyInfo.setType(String.class);
        request.addProperty(propertyInfo);

        PropertyInfo propertyInfo1 = new PropertyInfo();

        propertyInfo1.setName("UserId");
        propertyInfo1.setValue(UserId);
        // The value stored is still a boxed Long, while the declared type object is long.class,
        // unlike the Long.class used elsewhere for the same element.
        propertyInfo1.setType(long.class);
        request.addProperty(propertyInfo1);


        try {
            Response = GetResponse(request, METHOD_NAME);

        } catch (Exception e2) {
            Response = e2.toString();
        }

        return Response.toString();

    }


    /**
     * Sends an int as an Integer-typed element named branchId, in lower camel case, to whichever
     * operation the caller names. The element name is case sensitive, so it must match the service
     * exactly.
     */
    public String FillMeters(int BranchId,String MethodName) {

        String NAMESPACE = WSDL_TARGET_NAMESPACE;
        String METHOD_NAME = MethodName;

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        PropertyInfo propertyInfo = new PropertyInfo();

        propertyInfo.setName("branchId");
        propertyInfo.setValue(BranchId);
        propertyInfo.setType(Integer.class);
        request.addProperty(propertyInfo);

        // FillData receives only this PropertyInfo and the operation name, builds its own
        // SoapObject from them and returns GetResponse's text. That text is already a String, so
        // the extra toString returns it unchanged.
        return FillData(propertyInfo,MethodName).toString();
    }

    /**
     * Makes a one-parameter call where the caller chooses both the parameter and the operation.
     * With GetResponse it forms the shared route for FillMeters. The PropertyInfo is only read, so
     * a caller may pass the same instance to several calls.
     */
    public String FillData(PropertyInfo propertyInfo,String MethodName) {

        new ArrayList<>();
        String NAMESPACE = WSDL_TARGET_NAMESPACE;
        String METHOD_NAME = MethodName;

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        // addProperty with a PropertyInfo keeps the caller's name, type and value exactly as set.
        request.addProperty(propertyInfo);

        try {

            Response = GetResponse(request, METHOD_NAME);

        } catch (Exception e2) {
            Response= e2.toString();
        }

        return Response.toString();

    }



    /**
     * Calls the parameterless FillMonths operation, with the plural name on the wire. It builds
     * the envelope inline, stores the text in Response and returns it.
     */
    public String FillMonth(){

        String NAMESPACE = WSDL_TARGET_NAMESPACE;
        String METHOD_NAME = "FillMonths";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        PropertyInfo propertyInfo = new PropertyInfo();

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);

        envelope.dotNet = true;

        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);

        Object result;
        try {
            // this is the actual part that will call the webservice
            androidHttpTransport.call(NAMESPACE + METHOD_NAME, envelope);

            // Get the SoapResult from the envelope body.
            result = envelope.getResponse();
            // When the reply carries a single value, this is its text rather than the surrounding
            // XML.
            Response = result.toString(); // to display only the value

        } catch (Exception e) {
            result = e.toString();// any exception occured will be
            // shown in the result.
            Response = result.toString();
        }
        return Response = result.toString();


    }



    /**
     * Sends SiteId, Date and the status to GetPPMDaily, with the status under the element name
     * Status. Date is passed through verbatim, so its format is whatever the caller built and the
     * service accepts. The result is returned without being stored in Response.
     */
    public  String GetPPMDaily(int SiteId,String Date,int StatusId){

        String NAMESPACE = WSDL_TARGET_NAMESPACE;
        String METHOD_NAME = "GetPPMDaily";

        // Integer.class on the int values tells ksoap2 to send them as integers, while Date stays
        // String-typed.
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        PropertyInfo propertyInfo=new PropertyInfo();
        propertyInfo.setName("SiteId");
        propertyInfo.setValue(SiteId);
        propertyInfo.setType(Integer.class);
        request.addProperty(propertyInfo);

        PropertyInfo propertyInfo1=new PropertyInfo();
        propertyInfo1.setName("Date");
        propertyInfo1.setValue(Date);
        propertyInfo1.setType(String.class);
        request.addProperty(propertyInfo1);

        PropertyInfo propertyInfo2=new PropertyInfo();
        propertyInfo2.setName("Status");
        propertyInfo2.setValue(StatusId);
        propertyInfo2.setType(Integer.class);
        request.addProperty(propertyInfo2);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
        Object result;
        try {
            // this is the actual part that will call the webservice
            androidHttpTransport.call(NAMESPACE + METHOD_NAME, envelope);

            // Get the SoapResult from the envelope body.
            result = envelope.getResponse();

        } catch (Exception e) {
            result = e.toString();// any exception occured will be
            // shown in the result.
        }
        // This toString runs after the try and the method has no outer catch. Anything it throws
        // reaches the caller instead of becoming text, which differs from the GetResponse-based
        // methods, whose own catch absorbs it.
        return result.toString();


    }
    /**
     * Has the same three elements and the same flow as GetPPMDaily, but invokes GetTPMDaily. It
     * also leaves Response unchanged.
     */
    public  String GetTPMDaily(int SiteId,String Date,int StatusId){

        String NAMESPACE = WSDL_TARGET_NAMESPACE;
        String METHOD_NAME = "GetTPMDaily";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        PropertyInfo propertyInfo=new PropertyInfo();
        propertyInfo.setName("SiteId");
        propertyInfo.setValue(SiteId);
        propertyInfo.setType(Integer.class);
        request.addProperty(propertyInfo);

        PropertyInfo propertyInfo1=new PropertyInfo();
        propertyInfo1.setName("Date");
        propertyInfo1.setValue(Date);
        propertyInfo1.setType(String.class);
        request.addProperty(propertyInfo1);

        PropertyInfo propertyInfo2=new PropertyInfo();
        propertyInfo2.setName("Status");
        propertyInfo2.setValue(StatusId);
        propertyInfo2.setType(Integer.class);
        request.addProperty(propertyInfo2);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
        Object result;
        try {
            // this is the actual part that will call the webservice
            androidHttpTransport.call(NAMESPACE + METHOD_NAME, envelope);

            // Get the SoapResult from the envelope body.
            result = envelope.getResponse();

        } catch (Exception e) {
            result = e.toString();// any exception occured will be
            // shown in the result.
        }
        return result.toString();

    }
    /**
     * Sends one Integer ScheduleId element to GetPPMCkeckList, with the operation name spelled as
     * the service defines it. The envelope is built inline and the text is returned without
     * touching Response.
     */
    public String GetPPMCkeckList(int ScheduleId){

        String NAMESPACE = WSDL_TARGET_NAMESPACE;
        String METHOD_NAME = "GetPPMCkeckList";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        PropertyInfo propertyInfo=new PropertyInfo();
        propertyInfo.setName("ScheduleId");
        propertyInfo.setValue(ScheduleId);
        propertyInfo.setType(Integer.class);
        request.addProperty(propertyInfo);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
        Object result;
        try {
            // this is the actual part that will call the webservice
            androidHttpTransport.call(NAMESPACE + METHOD_NAME, envelope);

            // Get the SoapResult from the envelope body.
            result = envelope.getResponse();

        } catch (Exception e) {
            result = e.toString();// any exception occured will be
            // shown in the result.
        }
        return result.toString();

    }
    /**
     * Does the same as GetPPMCkeckList, but invokes GetTPMCkeckList.
     */
    public String GetTPMCkeckList(int ScheduleId){

        String NAMESPACE = WSDL_TARGET_NAMESPACE;
        String METHOD_NAME = "GetTPMCkeckList";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        PropertyInfo propertyInfo=new PropertyInfo();
        propertyInfo.setName("ScheduleId");
        propertyInfo.setValue(ScheduleId);
        propertyInfo.setType(Integer.class);
        request.addProperty(propertyInfo);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
        Object result;
        try {
            // this is the actual part that will call the webservice
            androidHttpTransport.call(NAMESPACE + METHOD_NAME, envelope);

            // Get the SoapResult from the envelope body.
            result = envelope.getResponse();

        } catch (Exception e) {
            result = e.toString();// any exception occured will be
            // shown in the result.
        }
        return result.toString();

    }

    /**
     * Sends SiteId, Date and Status to GetAMCDaily in the same order and with the same types as
     * GetPPMDaily.
     */
    public  String GetAMCDaily(int SiteId,String Date,int StatusId){

        String NAMESPACE = WSDL_TARGET_NAMESPACE;
        String METHOD_NAME = "GetAMCDaily";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        PropertyInfo propertyInfo=new PropertyInfo();
        propertyInfo.setName("SiteId");
        propertyInfo.setValue(SiteId);
        propertyInfo.setType(Integer.class);
        request.addProperty(propertyInfo);

        PropertyInfo propertyInfo1=new PropertyInfo();
        propertyInfo1.setName("Date");
        propertyInfo1.setValue(Date);
        propertyInfo1.setType(String.class);
        request.addProperty(propertyInfo1);

        PropertyInfo propertyInfo2=new PropertyInfo();
        propertyInfo2.setName("Status");
        propertyInfo2.setValue(StatusId);
        propertyInfo2.setType(Integer.class);
        request.addProperty(propertyInfo2);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
        Object result;
        try {
            // this is the actual part that will call the webservice
            androidHttpTransport.call(NAMESPACE + METHOD_NAME, envelope);

            // Get the SoapResult from the envelope body.
            result = envelope.getResponse();

        } catch (Exception e) {
            result = e.toString();// any exception occured will be
            // shown in the result.
        }
        return result.toString();

    }



    /**
     * Sends four Integer elements, SiteId, MonthId, YearId and Status, in that order to
     * GetPPMMonthly. For example, SiteId 7, MonthId 3 and StatusId 1 produce three integer
     * elements with those values, plus the year element. The month and year travel as numbers, not
     * as a date string.
     */
    public String GetPPMMonthly(int SiteId,int MonthId,int YearId,int StatusId){

        String NAMESPACE = WSDL_TARGET_NAMESPACE;
        String METHOD_NAME = "GetPPMMonthly";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        PropertyInfo propertyInfo=new PropertyInfo();
        propertyInfo.setName("SiteId");
        propertyInfo.setValue(SiteId);
        propertyInfo.setType(Integer.class);
        request.addProperty(propertyInfo);

        PropertyInfo propertyInfo1=new PropertyInfo();
        propertyInfo1.setName("MonthId");
        propertyInfo1.setValue(MonthId);
        propertyInfo1.setType(Integer.class);
        request.addProperty(propertyInfo1);

        PropertyInfo propertyInfo2=new PropertyInfo();
        propertyInfo2.setName("YearId");
        propertyInfo2.setValue(YearId);
        propertyInfo2.setType(Integer.class);
        request.addProperty(propertyInfo2);

        PropertyInfo propertyInfo3=new PropertyInfo();
        propertyInfo3.setName("Status");
        propertyInfo3.setValue(StatusId);
        propertyInfo3.setType(Integer.class);
        request.addProperty(propertyInfo3);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
        Object result;
        try {
            // this is the actual part that will call the webservice
            androidHttpTransport.call(NAMESPACE + METHOD_NAME, envelope);

            // Get the SoapResult from the envelope body.
            result = envelope.getResponse();

        } catch (Exception e) {
            result = e.toString();// any exception occured will be
            // shown in the result.
        }
        return result.toString();

    }


    /**
     * Has the same four Integer elements and the same order as GetPPMMonthly, but invokes
     * GetTPMMonthly.
     */
    public String GetTPMMonthly(int SiteId,int MonthId,int YearId,int StatusId){

        String NAMESPACE = WSDL_TARGET_NAMESPACE;
        String METHOD_NAME = "GetTPMMonthly";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        PropertyInfo propertyInfo=new PropertyInfo();
        propertyInfo.setName("SiteId");
        propertyInfo.setValue(SiteId);
        propertyInfo.setType(Integer.class);
        request.addProperty(propertyInfo);

        PropertyInfo propertyInfo1=new PropertyInfo();
        propertyInfo1.setName("MonthId");
        propertyInfo1.setValue(MonthId);
        propertyInfo1.setType(Integer.class);
        request.addProperty(propertyInfo1);

        PropertyInfo propertyInfo2=new PropertyInfo();
        propertyInfo2.setName("YearId");
        propertyInfo2.setValue(YearId);
        propertyInfo2.setType(Integer.class);
        request.addProperty(propertyInfo2);

        PropertyInfo propertyInfo3=new PropertyInfo();
        propertyInfo3.setName("Status");
        propertyInfo3.setValue(StatusId);
        propertyInfo3.setType(Integer.class);
        request.addProperty(propertyInfo3);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
        Object result;
        try {
            // this is the actual part that will call the webservice
            androidHttpTransport.call(NAMESPACE + METHOD_NAME, envelope);

            // Get the SoapResult from the envelope body.
            result = envelope.getResponse();

        } catch (Exception e) {
            result = e.toString();// any exception occured will be
            // shown in the result.
        }
        return result.toString();

    }
    /**
     * Has the same four Integer elements as GetPPMMonthly, but invokes GetAMCMonthly. Like the
     * other inline daily and monthly reads, it does not write Response.
     */
    public String GetAMCMonthly(int SiteId,int MonthId,int YearId,int StatusId){

        String NAMESPACE = WSDL_TARGET_NAMESPACE;
        String METHOD_NAME = "GetAMCMonthly";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        PropertyInfo propertyInfo=new PropertyInfo();
        propertyInfo.setName("SiteId");
        propertyInfo.setValue(SiteId);
        propertyInfo.setType(Integer.class);
        request.addProperty(propertyInfo);

        PropertyInfo propertyInfo1=new PropertyInfo();
        propertyInfo1.setName("MonthId");
        propertyInfo1.setValue(MonthId);
        propertyInfo1.setType(Integer.class);
        request.addProperty(propertyInfo1);

        PropertyInfo propertyInfo2=new PropertyInfo();
        propertyInfo2.setName("YearId");
        propertyInfo2.setValue(YearId);
        propertyInfo2.setType(Integer.class);
        request.addProperty(propertyInfo2);

        PropertyInfo propertyInfo3=new PropertyInfo();
        propertyInfo3.setName("Status");
        propertyInfo3.setValue(StatusId);
        propertyInfo3.setType(Integer.class);
        request.addProperty(propertyInfo3);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
        Object result;
        try {
            // this is the actual part that will call the webservice
            androidHttpTransport.call(NAMESPACE + METHOD_NAME, envelope);

            // Get the SoapResult from the envelope body.
            result = envelope.getResponse();

        } catch (Exception e) {
            result = e.toString();// any exception occured will be
            // shown in the result.
        }
        return result.toString();

    }

    /**
     * Sends twelve String elements, from ChkId through StaffId in parameter order, to
     * Insert_PPMCheckList. Each argument is also logged at debug level before the envelope is
     * built. The reply text, or exception text, is returned without being stored in Response.
     */
    public String Insert_PPMCheckList(String ChkId,String ScheduleId,String EquipmentId,String CLId,String CheckList,String Done, String Remarks,String StatusId,String UserId,String CreatedDate,String Time,String StaffId){

        new ArrayList<>();
        String NAMESPACE = WSDL_TARGET_NAMESPACE;
        String METHOD_NAME = "Insert_PPMCheckList";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        // Each value below is typed String, so ids, the Done flag and the dates all go out as
        // whatever text the caller formatted.
        PropertyInfo propertyInfo = new PropertyInfo();
        propertyInfo.setName("ChkId");
        propertyInfo.setValue(ChkId);
        propertyInfo.setType(String.class);
        request.addProperty(propertyInfo);

        PropertyInfo propertyInfo1 = new PropertyInfo();
        propertyInfo1.setName("ScheduleId");
        propertyInfo1.setValue(ScheduleId);
        propertyInfo1.setType(String.class);
        request.addProperty(propertyInfo1);

        PropertyInfo propertyInfo2 = new PropertyInfo();
        propertyInfo2.setName("EquipmentId");
        propertyInfo2.setValue(EquipmentId);
        propertyInfo2.setType(String.class);
        request.addProperty(propertyInfo2);

        PropertyInfo propertyInfo3 = new PropertyInfo();
        propertyInfo3.setName("CLId");
        propertyInfo3.setValue(CLId);
        propertyInfo3.setType(String.class);
        request.addProperty(propertyInfo3);

        PropertyInfo propertyInfo4 = new PropertyInfo();
        propertyInfo4.setName("CheckList");
        propertyInfo4.setValue(CheckList);
        propertyInfo4.setType(String.class);
        request.addProperty(propertyInfo4);

        PropertyInfo propertyInfo5 = new PropertyInfo();
        propertyInfo5.setName("Done");
        propertyInfo5.setValue(Done);
        propertyInfo5.setType(String.class);
        request.addProperty(propertyInfo5);

        PropertyInfo propertyInfo6 = new PropertyInfo();
        propertyInfo6.setName("Remarks");
        propertyInfo6.setValue(Remarks);
        propertyInfo6.setType(String.class);
        request.addProperty(propertyInfo6);

        PropertyInfo propertyInfo7 = new PropertyInfo();
        propertyInfo7.setName("StatusId");
        propertyInfo7.setValue(StatusId);
        propertyInfo7.setType(String.class);
        request.addProperty(propertyInfo7);

        PropertyInfo propertyInfo8 = new PropertyInfo();
        propertyInfo8.setName("UserId");
        propertyInfo8.setValue(UserId);
        propertyInfo8.setType(String.class);
        request.addProperty(propertyInfo8);

        PropertyInfo propertyInfo9 = new PropertyInfo();
        propertyInfo9.setName("CreatedDate");
        propertyInfo9.setValue(CreatedDate);
        propertyInfo9.setType(String.class);
        request.addProperty(propertyInfo9);


        PropertyInfo propertyInfo10 = new PropertyInfo();
        propertyInfo10.setName("Time");
        propertyInfo10.setValue(Time);
        propertyInfo10.setType(String.class);
        request.addProperty(propertyInfo10);

        PropertyInfo propertyInfo11 = new PropertyInfo();
        propertyInfo11.setName("StaffId");
        propertyInfo11.setValue(StaffId);
        propertyInfo11.setType(String.class);
        request.addProperty(propertyInfo11);

        // Android's Log methods do not accept a null message, so each of these twelve arguments
        // must be non-null. Otherwise the method throws here, outside any try, before any request
        // is sent.
        Log.d("Cs_UserId",UserId);
        Log.d("Cs_Chkid",ChkId);
        Log.d("Cs_SchId",ScheduleId);
        Log.d("Cs_equipId",EquipmentId);
        Log.d("Csr_CLid",CLId);
        Log.d("Cs_Cname",CheckList);
        Log.d("Cs_done",Done);
        Log.d("Cs_remarks",Remarks);
        Log.d("Cs_StatusId",StatusId);
        Log.d("Cs_cdate",CreatedDate);

        Log.d("Cs_cTime",Time);
        Log.d("Cs_cSTID",StaffId);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);

        Object result;
        try {
            // this is the actual part that will call the webservice
            androidHttpTransport.call(NAMESPACE + METHOD_NAME, envelope);

            // Get the SoapResult from the envelope body.
            result = envelope.getResponse();

            // Logged only when the call succeeds. On failure the exception text is returned
            // without this log line.
            Log.d("Cs_PC",result.toString());

        } catch (Exception e) {
            result = e.toString();// any exception occured will be
            // shown in the result.
        }
        return result.toString();
    }

    /**
     * Sends the same twelve String elements in the same order as Insert_PPMCheckList, but to
     * Insert_TPMCheckList. It adds no logging, so null arguments are not rejected by Log here
     * before the call.
     */
    public String Insert_TPMCheckList(String ChkId,String ScheduleId,String EquipmentId,String CLId,String CheckList,String Done, String Remarks,String StatusId,String UserId,String CreatedDate,String Time,String StaffId){

        String NAMESPACE = WSDL_TARGET_NAMESPACE;
        String METHOD_NAME = "Insert_TPMCheckList";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        PropertyInfo propertyInfo = new PropertyInfo();
        propertyInfo.setName("ChkId");
        propertyInfo.setValue(ChkId);
        propertyInfo.setType(String.class);
        request.addProperty(propertyInfo);

        PropertyInfo propertyInfo1 = new PropertyInfo();
        propertyInfo1.setName("ScheduleId");
        propertyInfo1.setValue(ScheduleId);
        propertyInfo1.setType(String.class);
        request.addProperty(propertyInfo1);

        PropertyInfo propertyInfo2 = new PropertyInfo();
        propertyInfo2.setName("EquipmentId");
        propertyInfo2.setValue(EquipmentId);
        propertyInfo2.setType(String.class);
        request.addProperty(propertyInfo2);

        PropertyInfo propertyInfo3 = new PropertyInfo();
        propertyInfo3.setName("CLId");
        propertyInfo3.setValue(CLId);
        propertyInfo3.setType(String.class);
        request.addProperty(propertyInfo3);

        PropertyInfo propertyInfo4 = new PropertyInfo();
        propertyInfo4.setName("CheckList");
        propertyInfo4.setValue(CheckList);
        propertyInfo4.setType(String.class);
        request.addProperty(propertyInfo4);

        PropertyInfo propertyInfo5 = new PropertyInfo();
        propertyInfo5.setName("Done");
        propertyInfo5.setValue(Done);
        propertyInfo5.setType(String.class);
        request.addProperty(propertyInfo5);

        PropertyInfo propertyInfo6 = new PropertyInfo();
        propertyInfo6.setName("Remarks");
        propertyInfo6.setValue(Remarks);
        propertyInfo6.setType(String.class);
        request.addProperty(propertyInfo6);

        PropertyInfo propertyInfo7 = new PropertyInfo();
        propertyInfo7.setName("StatusId");
        propertyInfo7.setValue(StatusId);
        propertyInfo7.setType(String.class);
        request.addProperty(propertyInfo7);

        PropertyInfo propertyInfo8 = new PropertyInfo();
        propertyInfo8.setName("UserId");
        propertyInfo8.setValue(UserId);
        propertyInfo8.setType(String.class);
        request.addProperty(propertyInfo8);

        PropertyInfo propertyInfo9 = new PropertyInfo();
        propertyInfo9.setName("CreatedDate");
        propertyInfo9.setValue(CreatedDate);
        propertyInfo9.setType(String.class);
        request.addProperty(propertyInfo9);


        PropertyInfo propertyInfo10 = new PropertyInfo();
        propertyInfo10.setName("Time");
        propertyInfo10.setValue(Time);
        propertyInfo10.setType(String.class);
        request.addProperty(propertyInfo10);

        PropertyInfo propertyInfo11 = new PropertyInfo();
        propertyInfo11.setName("StaffId");
        propertyInfo11.setValue(StaffId);
        propertyInfo11.setType(String.class);
        request.addProperty(propertyInfo11);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);

        Object result;
        try {
            // this is the actual part that will call the webservice
            androidHttpTransport.call(NAMESPACE + METHOD_NAME, envelope);

            // Get the SoapResult from the envelope body.
            result = envelope.getResponse();

        } catch (Exception e) {
            result = e.toString();// any exception occured will be
            // shown in the result.
        }
        return result.toString();
    }

    /**
     * Sends SId, SiteId, UserId, CreatedDate, Signature and EquipmentId, all as String elements,
     * to Insert_PPMSignature, with the envelope built inline. SiteId, UserId, CreatedDate and
     * Signature are also logged at info level, so none of them may be null.
     */
    public String Insert_PPMSignature(int SId,String SiteId,String UserId, String CreatedDate,String Signature,String EquipmentId) {

        String NAMESPACE = WSDL_TARGET_NAMESPACE;
        String METHOD_NAME = "Insert_PPMSignature";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        PropertyInfo propertyInfo = new PropertyInfo();
        propertyInfo.setName("SId");
        // String.valueOf turns the int into its decimal text, so an SId of 42 arrives as the
        // String element "42" rather than as an integer element.
        propertyInfo.setValue(String.valueOf(SId));
        propertyInfo.setType(String.class);
        request.addProperty(propertyInfo);
        Log.i("SID", String.valueOf(SId));
        PropertyInfo propertyInfo1 = new PropertyInfo();
        propertyInfo1.setName("SiteId");
        propertyInfo1.setValue(SiteId);
        propertyInfo1.setType(String.class);
        request.addProperty(propertyInfo1);
        Log.i("CallSoap SiteId", SiteId);
        PropertyInfo propertyInfo2 = new PropertyInfo();
        propertyInfo2.setName("UserId");
        propertyInfo2.setValue(UserId);
        propertyInfo2.setType(String.class);
        request.addProperty(propertyInfo2);
        Log.i("CallSoap User", UserId);
        PropertyInfo propertyInfo3 = new PropertyInfo();
        propertyInfo3.setName("CreatedDate");
        propertyInfo3.setValue(CreatedDate);
        propertyInfo3.setType(String.class);
        request.addProperty(propertyInfo3);
        Log.i("CallSoap CreatDate", CreatedDate);
        PropertyInfo propertyInfo4 = new PropertyInfo();
        propertyInfo4.setName("Signature");
        propertyInfo4.setValue(Signature);
        propertyInfo4.setType(String.class);
        request.addProperty(propertyInfo4);
        // The whole Signature string goes to Logcat, so a large encoded signature produces a long
        // log message on every call.
        Log.i("CallSoap Sign", Signature);
        PropertyInfo propertyInfo5 = new PropertyInfo();
        propertyInfo5.setName("EquipmentId");
        propertyInfo5.setValue(EquipmentId);
        propertyInfo5.setType(String.class);
        request.addProperty(propertyInfo5);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);

        Object result;
        try {
            // this is the actual part that will call the webservice
            androidHttpTransport.call(NAMESPACE + METHOD_NAME, envelope);

            // Get the SoapResult from the envelope body.
            result = envelope.getResponse();

        } catch (Exception e) {
            result = e.toString();// any exception occured will be
            // shown in the result.
        }
        return result.toString();
    }
    /**
     * Builds the same six String elements as Insert_PPMSignature, but invokes Insert_TPMSignature.
     * This version also logs EquipmentId at debug level, so that argument must be non-null too.
     */
    public String Insert_TPMSignature(int SId,String SiteId,String UserId, String CreatedDate,String Signature,String EquipmentId) {

        String NAMESPACE = WSDL_TARGET_NAMESPACE;
        String METHOD_NAME = "Insert_TPMSignature";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        PropertyInfo propertyInfo = new PropertyInfo();
        propertyInfo.setName("SId");
        propertyInfo.setValue(String.valueOf(SId));
        propertyInfo.setType(String.class);
        request.addProperty(propertyInfo);
        Log.i("SID", String.valueOf(SId));
        PropertyInfo propertyInfo1 = new PropertyInfo();
        propertyInfo1.setName("SiteId");
        propertyInfo1.setValue(SiteId);
        propertyInfo1.setType(String.class);
        request.addProperty(propertyInfo1);
        Log.i("CallSoap SiteId", SiteId);
        PropertyInfo propertyInfo2 = new PropertyInfo();
        propertyInfo2.setName("UserId");
        propertyInfo2.setValue(UserId);
        propertyInfo2.setType(String.class);
        request.addProperty(propertyInfo2);
        Log.i("CallSoap UserId", UserId);
        PropertyInfo propertyInfo3 = new PropertyInfo();
        propertyInfo3.setName("CreatedDate");
        propertyInfo3.setValue(CreatedDate);
        propertyInfo3.setType(String.class);
        request.addProperty(propertyInfo3);
        Log.i("CallSoap CreatDate", CreatedDate);
        PropertyInfo propertyInfo4 = new PropertyInfo();
        propertyInfo4.setName("Signature");
        propertyInfo4.setValue(Signature);
        propertyInfo4.setType(String.class);
        request.addProperty(propertyInfo4);
        Log.i("CallSoap Sign", Signature);
        PropertyInfo propertyInfo5 = new PropertyInfo();
        propertyInfo5.setName("EquipmentId");
        propertyInfo5.setValue(EquipmentId);
        propertyInfo5.setType(String.class);
        request.addProperty(propertyInfo5);
        Log.d("Cs_SC_EquipId",EquipmentId);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);

        Object result;
        try {
            // this is the actual part that will call the webservice
            androidHttpTransport.call(NAMESPACE + METHOD_NAME, envelope);

            // Get the SoapResult from the envelope body.
            result = envelope.getResponse();

        } catch (Exception e) {
            result = e.toString();// any exception occured will be
            // shown in the result.
        }
        return result.toString();
    }


    /**
     * Sends ten String elements to whichever operation the caller names, through GetResponse. On
     * the wire the order is State, City, Industry, Site, Block, Floor, Location, Mobile, EmailId,
     * Description, with Location placed before Mobile and EmailId rather than in parameter order.
     */
    public String InsertData(String State, String City, String Industry, String Site, String Block,String Floor, String Mobile, String EmailId, String Location,String Description, String MethodName) {

        new ArrayList<>();
        String NAMESPACE = WSDL_TARGET_NAMESPACE;
        String METHOD_NAME = MethodName;

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        PropertyInfo propertyInfo = new PropertyInfo();
        propertyInfo.setName("State");
        propertyInfo.setValue(State);
        propertyInfo.setType(String.class);
        request.addProperty(propertyInfo);

        PropertyInfo propertyInfo1 = new PropertyInfo();
        propertyInfo1.setName("City");
        propertyInfo1.setValue(City);
        propertyInfo1.setType(String.class);
        request.addProperty(propertyInfo1);

        PropertyInfo propertyInfo2 = new PropertyInfo();
        propertyInfo2.setName("Industry");
        propertyInfo2.setValue(Industry);
        propertyInfo2.setType(String.class);
        request.addProperty(propertyInfo2);

        PropertyInfo propertyInfo3 = new PropertyInfo();
        propertyInfo3.setName("Site");
        propertyInfo3.setValue(Site);
        propertyInfo3.setType(String.class);
        request.addProperty(propertyInfo3);

        PropertyInfo propertyInfo4 = new PropertyInfo();
        propertyInfo4.setName("Block");
        propertyInfo4.setValue(Block);
        propertyInfo4.setType(String.class);
        request.addProperty(propertyInfo4);

        PropertyInfo propertyInfo5 = new PropertyInfo();
        propertyInfo5.setName("Floor");
        propertyInfo5.setValue(Floor);
        propertyInfo5.setType(String.class);
        request.addProperty(propertyInfo5);

        // Location is added here, ahead of Mobile and EmailId, even though it comes later in the
        // parameter list. The request follows this addition order, not the signature.
        PropertyInfo propertyInfo6 = new PropertyInfo();
        propertyInfo6.setName("Location");
        propertyInfo6.setValue(Location);
        propertyInfo6.setType(String.class);
        request.addProperty(propertyInfo6);

        PropertyInfo propertyInfo7 = new PropertyInfo();
        propertyInfo7.setName("Mobile");
        propertyInfo7.setValue(Mobile);
        propertyInfo7.setType(String.class);
        request.addProperty(propertyInfo7);

        PropertyInfo propertyInfo8 = new PropertyInfo();
        propertyInfo8.setName("EmailId");
        propertyInfo8.setValue(EmailId);
        propertyInfo8.setType(String.class);
        request.addProperty(propertyInfo8);

        PropertyInfo propertyInfo9 = new PropertyInfo();
        propertyInfo9.setName("Description");
        propertyInfo9.setValue(Description);
        propertyInfo9.setType(String.class);
        request.addProperty(propertyInfo9);


        try {

            // Response gets the reply or GetResponse's exception text, and the outer catch covers
            // a throw from GetResponse itself.
            Response = GetResponse(request, METHOD_NAME);

        } catch (Exception e2) {
            Response = e2.toString();
        }

        return Response.toString();
    }


    /**
     * Sends an Integer Id, three strings and a photo read from the device to the operation the
     * caller names. The photo goes out under img_tostring as Base64 text. The envelope is built
     * inline and the text is returned without touching Response.
     */
    public String Insert_Meters(int id,String fname,String lname,String mtr_date,String img_name,String MethodName) {

        String NAMESPACE = WSDL_TARGET_NAMESPACE;
        String METHOD_NAME = MethodName;

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        PropertyInfo propertyInfo1 = new PropertyInfo();
        propertyInfo1.setName("Id");
        propertyInfo1.setValue(id);
        propertyInfo1.setType(Integer.class);
        request.addProperty(propertyInfo1);

        PropertyInfo propertyInfo2 = new PropertyInfo();
        propertyInfo2.setName("fname");
        propertyInfo2.setValue(fname);
        propertyInfo2.setType(String.class);
        request.addProperty(propertyInfo2);

        PropertyInfo propertyInfo3 = new PropertyInfo();
        propertyInfo3.setName("lname");
        propertyInfo3.setValue(lname);
        propertyInfo3.setType(String.class);
        request.addProperty(propertyInfo3);

        PropertyInfo propertyInfo4 = new PropertyInfo();
        propertyInfo4.setName("mtr_date");
        propertyInfo4.setValue(mtr_date);
        propertyInfo4.setType(String.class);
        request.addProperty(propertyInfo4);

        // The meter reading photo is sent as a Base64 encoded JPEG
        File directory = new File(Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_PICTURES)+"/Readings/"+img_name);
        // The path is the public Pictures directory plus /Readings/ plus img_name, so "m1.jpg"
        // resolves to Readings/m1.jpg under that directory. decodeFile loads the whole image into
        // memory at full size and returns null when the file is missing or cannot be decoded.
        Bitmap bm = BitmapFactory.decodeFile(directory.getAbsolutePath());
        // The stream receives the re-encoded JPEG at quality 100, the highest quality setting. Its
        // bytes are a fresh encoding, not a copy of the file on disk.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // A reading without a photo file sends an empty string.
        if (bm != null) bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // When no bitmap was decoded, nothing was written, so this array has length zero.
        byte[] b = baos.toByteArray();

        // Flag 0 is Base64.DEFAULT, which wraps the output with line breaks every 76 characters
        // and ends it with a newline, so the service must accept wrapped Base64. Every 3 input
        // bytes become 4 characters, so a 300,000-byte JPEG becomes 400,000 characters plus line
        // breaks, all held in memory and in the request body.
        String img_str = Base64.encodeToString(b, 0);

        PropertyInfo propertyInfo5 = new PropertyInfo();
        propertyInfo5.setName("img_tostring");
        propertyInfo5.setValue(img_str);
        propertyInfo5.setType(String.class);
        request.addProperty(propertyInfo5);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);

        Object result;
        try {
            // this is the actual part that will call the webservice
            androidHttpTransport.call(NAMESPACE + METHOD_NAME, envelope);

            // Get the SoapResult from the envelope body.
            result = envelope.getResponse();

        } catch (Exception e) {
            result = e.toString();// any exception occured will be
            // shown in the result.
        }
        return result.toString();
    }



    /**
     * Sends a sixteen-element log book entry to Insert_LogBook. Before sending it converts the
     * shift label to its number and logs ten of the values at error level. The reply is logged on
     * success and returned, and Response is not written.
     */
    public String Insert_Eng_log_Book_Data(int LogBookId,String SiteId, String Shift,String Hrs, String Category,  String SubCategory,String Description,String Value1,String Value2,String Value3, String Value4,String Remarks,String RemarksIfAny,String UnderRepairEquipment,String CreatedBy,String CreatedDate) {

        // Shft starts as the raw label, so any value other than the three labels mapped below
        // passes through unchanged. For example, "2" stays "2".
        String Shft = Shift;
        String NAMESPACE = WSDL_TARGET_NAMESPACE;
        String METHOD_NAME = "Insert_LogBook";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        PropertyInfo propertyInfo = new PropertyInfo();
        propertyInfo.setName("LogBookId");
        // LogBookId is an int, but it is sent as its decimal text in a String-typed element.
        propertyInfo.setValue(String.valueOf(LogBookId));
        propertyInfo.setType(String.class);
        request.addProperty(propertyInfo);

        PropertyInfo propertyInfo1 = new PropertyInfo();
        propertyInfo1.setName("SiteId");
        propertyInfo1.setValue(SiteId);
        propertyInfo1.setType(String.class);
        request.addProperty(propertyInfo1);

        // The mapping is exact and case sensitive: "IShift" becomes "1", "IIShift" becomes "2" and
        // "IIIShift" becomes "3". A null Shift throws here, before any request is built further,
        // because equals is called on it.
        if(Shift.equals("IShift")){
            Shft = "1";
        }
        else if(Shift.equals("IIShift")){
            Shft= "2";
        }
        else if(Shift.equals("IIIShift")){
            Shft= "3";
        }

        PropertyInfo propertyInfo2 = new PropertyInfo();
        propertyInfo2.setName("Shift");
        propertyInfo2.setValue(Shft);
        propertyInfo2.setType(String.class);
        request.addProperty(propertyInfo2);

        PropertyInfo propertyInfo3 = new PropertyInfo();
        propertyInfo3.setName("Hrs");
        propertyInfo3.setValue(Hrs);
        propertyInfo3.setType(String.class);
        request.addProperty(propertyInfo3);

        PropertyInfo propertyInfo4 = new PropertyInfo();
        propertyInfo4.setName("Category");
        propertyInfo4.setValue(Category);
        propertyInfo4.setType(String.class);
        request.addProperty(propertyInfo4);

        PropertyInfo propertyInfo5 = new PropertyInfo();
        propertyInfo5.setName("SubCategory");
        propertyInfo5.setValue(SubCategory);
        propertyInfo5.setType(String.class);
        request.addProperty(propertyInfo5);

        PropertyInfo propertyInfo6 = new PropertyInfo();
        propertyInfo6.setName("Description");
        propertyInfo6.setValue(Description);
        propertyInfo6.setType(String.class);
        request.addProperty(propertyInfo6);

        PropertyInfo propertyInfo7 = new PropertyInfo();
        propertyInfo7.setName("Value1");
        propertyInfo7.setValue(Value1);
        propertyInfo7.setType(String.class);
        request.addProperty(propertyInfo7);

        PropertyInfo propertyInfo8 = new PropertyInfo();
        propertyInfo8.setName("Value2");
        propertyInfo8.setValue(Value2);
        propertyInfo8.setType(String.class);
        request.addProperty(propertyInfo8);

        PropertyInfo propertyInfo9 = new PropertyInfo();
        propertyInfo9.setName("Value3");
        propertyInfo9.setValue(Value3);
        propertyInfo9.setType(String.class);
        request.addProperty(propertyInfo9);

        PropertyInfo propertyInfo10 = new PropertyInfo();
        propertyInfo10.setName("Value4");
        propertyInfo10.setValue(Value4);
        propertyInfo10.setType(String.class);
        request.addProperty(propertyInfo10);

        PropertyInfo propertyInfo11 = new PropertyInfo();
        propertyInfo11.setName("Remarks");
        propertyInfo11.setValue(Remarks);
        propertyInfo11.setType(String.class);
        request.addProperty(propertyInfo11);

        PropertyInfo propertyInfo12 = new PropertyInfo();
        // The wire name is RemarksIfany, with a lower-case a, which differs from the parameter
        // name. The service matches on this exact string.
        propertyInfo12.setName("RemarksIfany");
        propertyInfo12.setValue(RemarksIfAny);
        propertyInfo12.setType(String.class);
        request.addProperty(propertyInfo12);

        PropertyInfo propertyInfo13 = new PropertyInfo();
        propertyInfo13.setName("UnderRepairEquipment");
        propertyInfo13.setValue(UnderRepairEquipment);
        propertyInfo13.setType(String.class);
        request.addProperty(propertyInfo13);

        PropertyInfo propertyInfo14 = new PropertyInfo();
        propertyInfo14.setName("CreatedBy");
        propertyInfo14.setValue(CreatedBy);
        propertyInfo14.setType(String.class);
        request.addProperty(propertyInfo14);

        PropertyInfo propertyInfo15 = new PropertyInfo();
        propertyInfo15.setName("CreatedDate");
        propertyInfo15.setValue(CreatedDate);
        propertyInfo15.setType(String.class);
        request.addProperty(propertyInfo15);

        // These Log.e calls run outside the try, so any null among Shft, Hrs, CreatedDate,
        // Category, SubCategory and Value1 to Value4 throws before the call. The Csp_CBy line
        // prints LoginActivity.ActualUserId, not the CreatedBy value that is sent.
        Log.e("Csp_Shift",Shft);
        Log.e("Csp_Hrs",Hrs);
        Log.e("Csp_CBy",String.valueOf(LoginActivity.ActualUserId));
        Log.e("CspDate",CreatedDate);
        Log.e("Csp_CatId",Category);
        Log.e("Csp_SubCat",SubCategory);
        Log.e("Csp_Value1",Value1);
        Log.e("Csp_Value2",Value2);
        Log.e("Csp_Value3",Value3);
        Log.e("Csp_Value4",Value4);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);

        Object result;
        try {
            // this is the actual part that will call the webservice
            androidHttpTransport.call(NAMESPACE + METHOD_NAME, envelope);

            // Get the SoapResult from the envelope body.
            result = envelope.getResponse();
            // Runs only after a successful getResponse, so failures are returned as text without
            // this log line.
            Log.d("CallSoap Response",result.toString());

        } catch (Exception e) {
            result = e.toString();// any exception occured will be
            // shown in the result.
        }
        return result.toString();
    }


    /**
     * Sends SId, Shift, UserId, CreatedDate and Signature, in that order, to Insert_Signature.
     * Before building the Shift element it maps the shift label to its number, and it logs every
     * value except the signature's size.
     */
    public String Insert_Signature(int SId,String Shift, String CreatedDate,String Signature,String UserId) {

        String NAMESPACE = WSDL_TARGET_NAMESPACE;
        String METHOD_NAME = "Insert_Signature";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        PropertyInfo propertyInfo = new PropertyInfo();
        propertyInfo.setName("SId");
        propertyInfo.setValue(String.valueOf(SId));
        propertyInfo.setType(String.class);
        request.addProperty(propertyInfo);
        Log.i("SID", String.valueOf(SId));
        // The nested conditional gives the same mapping as the if chain in
        // Insert_Eng_log_Book_Data: "IShift" becomes "1", "IIShift" becomes "2", "IIIShift"
        // becomes "3", and anything else is kept. It reassigns the parameter, so the logged value
        // and the sent value are both the mapped one.
        Shift = Shift.equals("IShift")? "1":Shift.equals("IIShift")?"2":Shift.equals("IIIShift")?"3":Shift;
        PropertyInfo propertyInfo3 = new PropertyInfo();
        propertyInfo3.setName("Shift");
        propertyInfo3.setValue(Shift);
        propertyInfo3.setType(String.class);
        request.addProperty(propertyInfo3);
        Log.i("CallSoap Shift", Shift);

        PropertyInfo propertyInfo2 = new PropertyInfo();
        propertyInfo2.setName("UserId");
        propertyInfo2.setValue(UserId);
        propertyInfo2.setType(String.class);
        request.addProperty(propertyInfo2);
        Log.i("CallSoap User", UserId);

        PropertyInfo propertyInfo4 = new PropertyInfo();
        propertyInfo4.setName("CreatedDate");
        propertyInfo4.setValue(CreatedDate);
        propertyInfo4.setType(String.class);
        request.addProperty(propertyInfo4);
        Log.i("CallSoap CreatDate", CreatedDate);

        PropertyInfo propertyInfo5 = new PropertyInfo();
        propertyInfo5.setName("Signature");
        propertyInfo5.setValue(Signature);
        propertyInfo5.setType(String.class);
        request.addProperty(propertyInfo5);
        // Signature is written to Logcat in full at info level, and a null Signature throws here
        // before the request is sent.
        Log.i("CallSoap Sign", Signature);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);

        Object result;
        try {
            // this is the actual part that will call the webservice
            androidHttpTransport.call(NAMESPACE + METHOD_NAME, envelope);

            // Get the SoapResult from the envelope body.
            result = envelope.getResponse();

        } catch (Exception e) {
            result = e.toString();// any exception occured will be
            // shown in the result.
        }
        return result.toString();
    }



    /**
     * Sends twelve user fields to the operation the caller names. UserId, RoleId, EmpId and ZoneId
     * go as Integer elements and the rest as String elements. The result goes through GetResponse
     * into Response.
     */
    public String InsertDataNew(int UserId, String UserCode, int RoleId, String Salutation, String FirstName, String LastName,  String Pwd, String EmailId,
                                String Mobile, String UserType, int EmpId,int ZoneId, String MethodName) {

        new ArrayList<>();
        String NAMESPACE = WSDL_TARGET_NAMESPACE;
        String METHOD_NAME = MethodName;

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        PropertyInfo propertyInfo = new PropertyInfo();
        propertyInfo.setName("UserId");
        propertyInfo.setValue(UserId);
        propertyInfo.setType(Integer.class);
        request.addProperty(propertyInfo);

        PropertyInfo propertyInfo1 = new PropertyInfo();
        propertyInfo1.setName("UserCode");
        propertyInfo1.setValue(UserCode);
        propertyInfo1.setType(String.class);
        request.addProperty(propertyInfo1);

        PropertyInfo propertyInfo2 = new PropertyInfo();
        propertyInfo2.setName("RoleId");
        propertyInfo2.setValue(RoleId);
        propertyInfo2.setType(Integer.class);
        request.addProperty(propertyInfo2);

        PropertyInfo propertyInfo3 = new PropertyInfo();
        propertyInfo3.setName("Salutation");
        propertyInfo3.setValue(Salutation);
        propertyInfo3.setType(String.class);
        request.addProperty(propertyInfo3);

        PropertyInfo propertyInfo4 = new PropertyInfo();
        propertyInfo4.setName("FirstName");
        propertyInfo4.setValue(FirstName);
        propertyInfo4.setType(String.class);
        request.addProperty(propertyInfo4);

        PropertyInfo propertyInfo5 = new PropertyInfo();
        propertyInfo5.setName("LastName");
        propertyInfo5.setValue(LastName);
        propertyInfo5.setType(String.class);
        request.addProperty(propertyInfo5);

        PropertyInfo propertyInfo6 = new PropertyInfo();
        // The password text is placed in the request body exactly as given, with no transformation
        // in this method.
        propertyInfo6.setName("Pwd");
        propertyInfo6.setValue(Pwd);
        propertyInfo6.setType(String.class);
        request.addProperty(propertyInfo6);

        PropertyInfo propertyInfo7 = new PropertyInfo();
        propertyInfo7.setName("EmailId");
        propertyInfo7.setValue(EmailId);
        propertyInfo7.setType(String.class);
        request.addProperty(propertyInfo7);

        PropertyInfo propertyInfo8 = new PropertyInfo();
        propertyInfo8.setName("Mobile");
        propertyInfo8.setValue(Mobile);
        propertyInfo8.setType(String.class);
        request.addProperty(propertyInfo8);

        PropertyInfo propertyInfo9 = new PropertyInfo();
        propertyInfo9.setName("UserType");
        propertyInfo9.setValue(UserType);
        propertyInfo9.setType(String.class);
        request.addProperty(propertyInfo9);


        PropertyInfo propertyInfo10 = new PropertyInfo();
        propertyInfo10.setName("EmpId");
        propertyInfo10.setValue(EmpId);
        propertyInfo10.setType(Integer.class);
        request.addProperty(propertyInfo10);


        PropertyInfo propertyInfo11 = new PropertyInfo();
        propertyInfo11.setName("ZoneId");
        propertyInfo11.setValue(ZoneId);
        propertyInfo11.setType(Integer.class);
        request.addProperty(propertyInfo11);

        try {

            Response = GetResponse(request, METHOD_NAME);

        } catch (Exception e2) {
            Response = e2.toString();
        }

        return Response.toString();
    }


    /**
     * Calls the Login operation with UserCode, Password and TokenId as String elements and returns
     * the reply text. The envelope is built inline and Response is not written. A caller can only
     * detect failure by examining the returned string.
     */
    public String Get_LoginDetails(String UserCode, String Password, String TokenId) {

        new ArrayList<>();
        String NAMESPACE = WSDL_TARGET_NAMESPACE;
        String METHOD_NAME = "Login";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        PropertyInfo propertyInfo = new PropertyInfo();
        propertyInfo.setName("UserCode");
        propertyInfo.setValue(UserCode);
        propertyInfo.setType(String.class);
        request.addProperty(propertyInfo);

        PropertyInfo propertyInfo1 = new PropertyInfo();
        propertyInfo1.setName("Password");
        propertyInfo1.setValue(Password);
        propertyInfo1.setType(String.class);
        request.addProperty(propertyInfo1);

        PropertyInfo propertyInfo2 = new PropertyInfo();
        propertyInfo2.setName("TokenId");
        propertyInfo2.setValue(TokenId);
        propertyInfo2.setType(String.class);
        request.addProperty(propertyInfo2);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);

        Object result;
        try
        {
            // this is the actual part that will call the webservice
            androidHttpTransport.call(NAMESPACE + METHOD_NAME, envelope);

            // Get the SoapResult from the envelope body.
            result = envelope.getResponse();

        }
        catch (Exception e)
        {
            result = e.toString();// any exception occured will be
            // shown in the result.
        }
        return result.toString();

    }

    /**
     * Sends six String elements to the operation the caller names. The Java parameter ServiceType
     * goes out under the element name Service_Type, while the others keep their parameter names.
     */
    public String AddComplaint(String Department,String ServiceType, String Est_Completion_Date, String Description,String SMS_To,String Email_To,String MethodName) {

        new ArrayList<>();
        String NAMESPACE = WSDL_TARGET_NAMESPACE;
        String METHOD_NAME = MethodName;

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        PropertyInfo propertyInfo = new PropertyInfo();
        propertyInfo.setName("Department");
        propertyInfo.setValue(Department);
        propertyInfo.setType(String.class);
        request.addProperty(propertyInfo);

        PropertyInfo propertyInfo1 = new PropertyInfo();
        propertyInfo1.setName("Service_Type");
        propertyInfo1.setValue(ServiceType);
        propertyInfo1.setType(String.class);
        request.addProperty(propertyInfo1);

        PropertyInfo propertyInfo2 = new PropertyInfo();
        propertyInfo2.setName("Est_Completion_Date");
        propertyInfo2.setValue(Est_Completion_Date);
        propertyInfo2.setType(String.class);
        request.addProperty(propertyInfo2);

        PropertyInfo propertyInfo3 = new PropertyInfo();
        propertyInfo3.setName("Description");
        propertyInfo3.setValue(Description);
        propertyInfo3.setType(String.class);
        request.addProperty(propertyInfo3);

        PropertyInfo propertyInfo4 = new PropertyInfo();
        propertyInfo4.setName("SMS_To");
        propertyInfo4.setValue(SMS_To);
        propertyInfo4.setType(String.class);
        request.addProperty(propertyInfo4);

        PropertyInfo propertyInfo5 = new PropertyInfo();
        propertyInfo5.setName("Email_To");
        propertyInfo5.setValue(Email_To);
        propertyInfo5.setType(String.class);
        request.addProperty(propertyInfo5);

        try {

            Response = GetResponse(request, METHOD_NAME);

        } catch (Exception e2) {
            Response = e2.toString();
        }

        return Response.toString();
    }

    /**
     * Sends SiteId as a Long element and DeptId under a Short type to FillEmployees, with the
     * envelope built inline. The text is returned without touching Response.
     */
    public String FillEmployees(Long SiteId,Integer DeptId)
    {
        String NAMESPACE = WSDL_TARGET_NAMESPACE;
        String METHOD_NAME = "FillEmployees";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        PropertyInfo propertyInfo = new PropertyInfo();
        propertyInfo.setName("SiteId");
        propertyInfo.setValue(SiteId);
        propertyInfo.setType(Long.class);
        request.addProperty(propertyInfo);

        PropertyInfo propertyInfo1 = new PropertyInfo();
        propertyInfo1.setName("DeptId");
        propertyInfo1.setValue(DeptId);
        propertyInfo1.setType(Short.class);
        request.addProperty(propertyInfo1);





        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
        Object result;
        try {
            // this is the actual part that will call the webservice
            androidHttpTransport.call(NAMESPACE + METHOD_NAME, envelope);

            // Get the SoapResult from the envelope body.
            result = envelope.getResponse();

        } catch (Exception e) {
            result = e.toString();// any exception occured will be
            // shown in the result.
        }
        return result.toString();

    }



    /**
     * Has the same two elements and the same flow as FillEmployees, but invokes FillEmployeesGR.
     */
    public String FillEmployeesGR(Long SiteId,Integer DeptId)
    {
        String NAMESPACE = WSDL_TARGET_NAMESPACE;
        String METHOD_NAME = "FillEmployeesGR";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        PropertyInfo propertyInfo = new PropertyInfo();
        propertyInfo.setName("SiteId");
        propertyInfo.setValue(SiteId);
        propertyInfo.setType(Long.class);
        request.addProperty(propertyInfo);

        PropertyInfo propertyInfo1 = new PropertyInfo();
        propertyInfo1.setName("DeptId");
        propertyInfo1.setValue(DeptId);
        propertyInfo1.setType(Short.class);
        request.addProperty(propertyInfo1);





        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);
        Object result;
        try {
            // this is the actual part that will call the webservice
            androidHttpTransport.call(NAMESPACE + METHOD_NAME, envelope);

            // Get the SoapResult from the envelope body.
            result = envelope.getResponse();

        } catch (Exception e) {
            result = e.toString();// any exception occured will be
            // shown in the result.
        }
        return result.toString();

    }



    /**
     * Sends nine elements to the Complaints_InsertNew operation, with the envelope built inline.
     * cId goes under ComplaintId, ecDate under EstCompDate, theTime under CompTime and theEmpId
     * under EmpId. IssueType and DeptId are Integer-typed, UserId and EmpId are Long-typed, and
     * the rest are strings. The text is stored in Response and returned.
     */
    public String TFMComplaints_InsertNew(String cId,String BranchId,int issueType, String Description, String Email,int deptId,Long UserId,String estCompDate,Long theEmpId,String ecDate, String theTime)
    {
        String NAMESPACE = WSDL_TARGET_NAMESPACE;
        String METHOD_NAME = "Complaints_InsertNew";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        PropertyInfo propertyInfo = new PropertyInfo();
        propertyInfo.setName("ComplaintId");
        propertyInfo.setValue(cId);
        propertyInfo.setType(String.class);
        request.addProperty(propertyInfo);

        PropertyInfo propertyInfo1 = new PropertyInfo();
        propertyInfo1.setName("BranchId");
        propertyInfo1.setValue(BranchId);
        propertyInfo1.setType(String.class);
        request.addProperty(propertyInfo1);

        PropertyInfo propertyInfo2 = new PropertyInfo();
        propertyInfo2.setName("IssueType");
        propertyInfo2.setValue(issueType);
        propertyInfo2.setType(Integer.class);
        request.addProperty(propertyInfo2);

        PropertyInfo propertyInfo3 = new PropertyInfo();
        propertyInfo3.setName("Description");
        propertyInfo3.setValue(Description);
        propertyInfo3.setType(String.class);
        request.addProperty(propertyInfo3);

        PropertyInfo propertyInfo4 = new PropertyInfo();
        propertyInfo4.setName("Email");
        propertyInfo4.setValue(Email);
        propertyInfo4.setType(String.class);
        request.addProperty(propertyInfo4);

        PropertyInfo propertyInfo5 = new PropertyInfo();
        propertyInfo5.setName("DeptId");
        propertyInfo5.setValue(deptId);
        propertyInfo5.setType(Integer.class);
        request.addProperty(propertyInfo5);

        PropertyInfo propertyInfo6 = new PropertyInfo();
        propertyInfo6.setName("UserId");
        propertyInfo6.setValue(UserId);
        propertyInfo6.setType(Long.class);
        request.addProperty(propertyInfo6);

        PropertyInfo propertyInfo7 = new PropertyInfo();
        propertyInfo7.setName("EmpId");
        propertyInfo7.setValue(theEmpId);
        propertyInfo7.setType(Long.class);
        request.addProperty(propertyInfo7);

        PropertyInfo propertyInfo8 = new PropertyInfo();
        propertyInfo8.setName("EstCompDate");
        propertyInfo8.setValue(ecDate);
        propertyInfo8.setType(String.class);
        request.addProperty(propertyInfo8);

        PropertyInfo propertyInfo9 = new PropertyInfo();
        propertyInfo9.setName("CompTime");
        propertyInfo9.setValue(theTime);
        propertyInfo9.setType(String.class);
        request.addProperty(propertyInfo9);


        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);

        Object result;
        try {
            // this is the actual part that will call the webservice
            androidHttpTransport.call(NAMESPACE + METHOD_NAME, envelope);

            // Get the SoapResult from the envelope body.
            result = envelope.getResponse();
            Response = result.toString(); // to display only the value

        } catch (Exception e) {
            result = e.toString();// any exception occured will be
            // shown in the result.
            Response = result.toString();
        }
        // Both branches leave Response and the return value equal.
        return Response = result.toString();



    }



    /**
     * Sends UserId, RId, BId, BranchId, Status and Type to TFMComplaints_GetNew through
     * GetResponse. BranchId carries the SIid argument and Type carries cpltType.
     */
    public String TFMComplaints_GetNew(int RId,int BId,int SIid,String SearchText,String Status,Long userId,String cpltType)
    {
        String NAMESPACE = WSDL_TARGET_NAMESPACE;
        String METHOD_NAME = "TFMComplaints_GetNew";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);


        PropertyInfo propertyInfo = new PropertyInfo();
        propertyInfo.setName("UserId");
        propertyInfo.setValue(userId);
        propertyInfo.setType(Long.class);
        request.addProperty(propertyInfo);


        PropertyInfo propertyInfo1 = new PropertyInfo();
        propertyInfo1.setName("RId");
        propertyInfo1.setValue(RId);
        propertyInfo1.setType(Short.class);
        request.addProperty(propertyInfo1);

        PropertyInfo propertyInfo2 = new PropertyInfo();
        propertyInfo2.setName("BId");
        propertyInfo2.setValue(BId);
        propertyInfo2.setType(Integer.class);
        request.addProperty(propertyInfo2);

        PropertyInfo propertyInfo3 = new PropertyInfo();
        propertyInfo3.setName("BranchId");
        propertyInfo3.setValue(SIid);
        propertyInfo3.setType(Integer.class);
        request.addProperty(propertyInfo3);

        PropertyInfo propertyInfo4 = new PropertyInfo();
        propertyInfo4.setName("Status");
        propertyInfo4.setValue(Status);
        propertyInfo4.setType(String.class);
        request.addProperty(propertyInfo4);

        PropertyInfo propertyInfo7 = new PropertyInfo();
        propertyInfo7.setName("Type");
        propertyInfo7.setValue(cpltType);
        propertyInfo7.setType(Short.class);
        request.addProperty(propertyInfo7);


        try {

            // The request's elements appear in the order added above, with UserId first even
            // though it comes late in the parameter list.
            Response = GetResponse(request, METHOD_NAME);

        } catch (Exception e2) {
            Response = e2.toString();
        }

        return Response.toString();

    }

    /**
     * Sends a Long ComplaintId to the operation the caller names, so one method serves several
     * complaint-detail operations that take the same single parameter.
     */
    public String TFMComplaints_Details(Long id,String MethodName)
    {
        String NAMESPACE = WSDL_TARGET_NAMESPACE;
        String METHOD_NAME = MethodName;

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        PropertyInfo propertyInfo = new PropertyInfo();
        propertyInfo.setName("ComplaintId");
        propertyInfo.setValue(id);
        propertyInfo.setType(Long.class);
        request.addProperty(propertyInfo);

        try {

            Response = GetResponse(request, METHOD_NAME);

        } catch (Exception e2) {
            Response = e2.toString();
        }
        return Response.toString();

    }

    /**
     * The operation name is the first argument. The request always carries ComplaintId, then
     * Status as the fixed text "5", then Description and ModifiedBy. Callers cannot choose the
     * status value through this method.
     */
    public String TFMComplaints_UpdateStatus(String method,String complaintId,String description,String modifiedBy)
    {
        String NAMESPACE = WSDL_TARGET_NAMESPACE;
        String METHOD_NAME = method;

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        PropertyInfo propertyInfo1 = new PropertyInfo();
        propertyInfo1.setName("ComplaintId");
        propertyInfo1.setValue(complaintId);
        propertyInfo1.setType(String.class);
        request.addProperty(propertyInfo1);


        PropertyInfo propertyInfo2 = new PropertyInfo();
        propertyInfo2.setName("Status");
        propertyInfo2.setValue("5");
        propertyInfo2.setType(String.class);
        request.addProperty(propertyInfo2);

        PropertyInfo propertyInfo3 = new PropertyInfo();
        propertyInfo3.setName("Description");
        propertyInfo3.setValue(description);
        propertyInfo3.setType(String.class);
        request.addProperty(propertyInfo3);

        PropertyInfo propertyInfo4 = new PropertyInfo();
        propertyInfo4.setName("ModifiedBy");
        propertyInfo4.setValue(modifiedBy);
        propertyInfo4.setType(String.class);
        request.addProperty(propertyInfo4);

        try {

            Response = GetResponse(request, METHOD_NAME);

        } catch (Exception e2) {
            Response = e2.toString();
        }
        return Response.toString();

    }


    /**
     * The Java name differs from the operation it invokes, GRComplaints_GetNew_Test. It sends
     * UserId as Long, SIid under the name SId as Integer, and Status as String.
     */
    public String GR_Complaints_GetNew(int SIid,String Status,Long userId)
    {
        String NAMESPACE = WSDL_TARGET_NAMESPACE;
        String METHOD_NAME = "GRComplaints_GetNew_Test";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        PropertyInfo propertyInfo = new PropertyInfo();
        propertyInfo.setName("UserId");
        propertyInfo.setValue(userId);
        propertyInfo.setType(Long.class);
        request.addProperty(propertyInfo);


        PropertyInfo propertyInfo1 = new PropertyInfo();
        propertyInfo1.setName("SId");
        propertyInfo1.setValue(SIid);
        propertyInfo1.setType(Integer.class);
        request.addProperty(propertyInfo1);

        PropertyInfo propertyInfo2 = new PropertyInfo();
        propertyInfo2.setName("Status");
        propertyInfo2.setValue(Status);
        propertyInfo2.setType(String.class);
        request.addProperty(propertyInfo2);

        try {

            Response = GetResponse(request, METHOD_NAME);

        }
        catch (Exception e2)
        {
            Response = e2.toString();
        }

        return Response.toString();



    }



    /**
     * Sends SId and Count as Long elements to Get_GRComplaints_Notifications through GetResponse.
     * The Java name GR_Complaints_Notify differs from that operation name.
     */
    public  String GR_Complaints_Notify(Long SId,Long Count)
    {

        String NAMESPACE = WSDL_TARGET_NAMESPACE;
        String METHOD_NAME = "Get_GRComplaints_Notifications";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        PropertyInfo propertyInfo = new PropertyInfo();
        propertyInfo.setName("SId");
        propertyInfo.setValue(SId);
        propertyInfo.setType(Long.class);
        request.addProperty(propertyInfo);


        PropertyInfo propertyInfo1 = new PropertyInfo();
        propertyInfo1.setName("Count");
        propertyInfo1.setValue(Count);
        propertyInfo1.setType(Long.class);
        request.addProperty(propertyInfo1);
        try
        {
            Response = GetResponse(request, METHOD_NAME);
        }
        catch (Exception e)
        {
            Response = e.toString();
        }

        return Response.toString();
    }

    /**
     * Sends a Long ComplaintId to Get_GRComplaintData_Test through GetResponse.
     */
    public String GRComplaints_Details(Long id)
    {
        String NAMESPACE = WSDL_TARGET_NAMESPACE;
        String METHOD_NAME = "Get_GRComplaintData_Test";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        PropertyInfo propertyInfo = new PropertyInfo();
        propertyInfo.setName("ComplaintId");
        propertyInfo.setValue(id);
        propertyInfo.setType(Long.class);
        request.addProperty(propertyInfo);

        try {

            Response = GetResponse(request, METHOD_NAME);

        } catch (Exception e2) {
            Response = e2.toString();
        }
        return Response.toString();
    }

    /**
     * Sends eleven String elements to GRComplaints_UpdateStatus_Test. The wire order is
     * ComplaintId, StatusId, EstCompTime, Description, AssignedTo, SMS, Email, IssueDetails,
     * Series, EstCompletionDate, UserId, which differs from the parameter order.
     */
    public String GRComplaints_UpdateStatus(   String complaintId,       String description ,    String userId,   String statusId ,   String assignedTo,  String estCompTime, String estCompletionDate,   String sms,         String email ,       String issueDetails,   String series)
    {
        String NAMESPACE = WSDL_TARGET_NAMESPACE;
        String METHOD_NAME = "GRComplaints_UpdateStatus_Test";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        PropertyInfo propertyInfo1 = new PropertyInfo();
        propertyInfo1.setName("ComplaintId");
        propertyInfo1.setValue(complaintId);
        propertyInfo1.setType(String.class);
        request.addProperty(propertyInfo1);


        PropertyInfo propertyInfo2 = new PropertyInfo();
        propertyInfo2.setName("StatusId");
        propertyInfo2.setValue(statusId);
        propertyInfo2.setType(String.class);
        request.addProperty(propertyInfo2);

        PropertyInfo propertyInfo3 = new PropertyInfo();
        propertyInfo3.setName("EstCompTime");
        propertyInfo3.setValue(estCompTime);
        propertyInfo3.setType(String.class);
        request.addProperty(propertyInfo3);
        // Log.e rejects a null message, so estCompTime must be non-null or the method throws here
        // before the call.
        Log.e("EstCompTime ",estCompTime);

        PropertyInfo propertyInfo4 = new PropertyInfo();
        propertyInfo4.setName("Description");
        propertyInfo4.setValue(description);
        propertyInfo4.setType(String.class);
        request.addProperty(propertyInfo4);

        PropertyInfo propertyInfo5 = new PropertyInfo();
        propertyInfo5.setName("AssignedTo");
        propertyInfo5.setValue(assignedTo);
        propertyInfo5.setType(String.class);
        request.addProperty(propertyInfo5);

        PropertyInfo propertyInfo6 = new PropertyInfo();
        propertyInfo6.setName("SMS");
        propertyInfo6.setValue(sms);
        propertyInfo6.setType(String.class);
        request.addProperty(propertyInfo6);

        PropertyInfo propertyInfo7 = new PropertyInfo();
        propertyInfo7.setName("Email");
        propertyInfo7.setValue(email);
        propertyInfo7.setType(String.class);
        request.addProperty(propertyInfo7);

        PropertyInfo propertyInfo8 = new PropertyInfo();
        propertyInfo8.setName("IssueDetails");
        propertyInfo8.setValue(issueDetails);
        propertyInfo8.setType(String.class);
        request.addProperty(propertyInfo8);

        PropertyInfo propertyInfo9 = new PropertyInfo();
        propertyInfo9.setName("Series");
        propertyInfo9.setValue(series);
        propertyInfo9.setType(String.class);
        request.addProperty(propertyInfo9);

        PropertyInfo propertyInfo10 = new PropertyInfo();
        propertyInfo10.setName("EstCompletionDate");
        propertyInfo10.setValue(estCompletionDate);
        propertyInfo10.setType(String.class);
        request.addProperty(propertyInfo10);

        PropertyInfo propertyInfo11 = new PropertyInfo();
        propertyInfo11.setName("UserId");
        propertyInfo11.setValue(userId);
        propertyInfo11.setType(String.class);
        request.addProperty(propertyInfo11);


        try {

            Response = GetResponse(request, METHOD_NAME);

        } catch (Exception e2) {
            Response = e2.toString();
        }
        return Response.toString();
    }


    /**
     * Sends twenty-eight elements, one per argument, to Inc_InsUpd with the envelope built inline.
     * Several wire names differ from the parameters: EventId goes as EventTypeId, PartIds as
     * PartId, InjuryIds as InjuryTypeId, ActivityIds as ActivityTypeId, OtherActIvity as
     * OtherActType, MeasureTaken as MeasuresTaken, AuthorityNotified as AuthNotified,
     * MediaInformed as Media, InfAttachments as InfAttached and UId as UserId.
     */
    public String Inc_InsUpd(Long HSId,int SiteId,String Location,String Dated,String IncTime,Integer EventId,String IncTypeIds,Short Involves,Long EmpId,String IndInvolved,String IndCompany,String PartIds,String InjuryIds,String ActivityIds,String OtherActIvity,String Description,String DamageDesc,String MeasureTaken,Double EstCost,String Name,String Address,String Phone,String AuthorityNotified,String MediaInformed,String Comments,String InfAttachments,String OtherInfAttach, Long UId)
    {
        String NAMESPACE = WSDL_TARGET_NAMESPACE;
        String METHOD_NAME = "Inc_InsUpd";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        PropertyInfo propertyInfo1 = new PropertyInfo();
        propertyInfo1.setName("HSId");
        propertyInfo1.setValue(HSId);
        propertyInfo1.setType(Long.class);
        request.addProperty(propertyInfo1);

        PropertyInfo propertyInfo2 = new PropertyInfo();
        propertyInfo2.setName("SiteId");
        propertyInfo2.setValue(SiteId);
        propertyInfo2.setType(Integer.class);
        request.addProperty(propertyInfo2);

        PropertyInfo propertyInfo3 = new PropertyInfo();
        propertyInfo3.setName("Location");
        propertyInfo3.setValue(Location);
        propertyInfo3.setType(String.class);
        request.addProperty(propertyInfo3);

        PropertyInfo propertyInfo4 = new PropertyInfo();
        propertyInfo4.setName("Dated");
        propertyInfo4.setValue(Dated);
        propertyInfo4.setType(String.class);
        request.addProperty(propertyInfo4);

        PropertyInfo propertyInfo5 = new PropertyInfo();
        propertyInfo5.setName("IncTime");
        propertyInfo5.setValue(IncTime);
        propertyInfo5.setType(String.class);
        request.addProperty(propertyInfo5);

        PropertyInfo propertyInfo6 = new PropertyInfo();
        propertyInfo6.setName("EventTypeId");
        // EventId is an Integer but is declared with Short.class. The number is sent as given,
        // with no narrowing in this code.
        propertyInfo6.setValue(EventId);
        propertyInfo6.setType(Short.class);
        request.addProperty(propertyInfo6);

        PropertyInfo propertyInfo7 = new PropertyInfo();
        propertyInfo7.setName("IncTypeId");
        // The id lists arrive as single strings and are sent unchanged, so any joining or
        // separators are decided by the caller.
        propertyInfo7.setValue(IncTypeIds);
        propertyInfo7.setType(String.class);
        request.addProperty(propertyInfo7);

        PropertyInfo propertyInfo8 = new PropertyInfo();
        propertyInfo8.setName("Involves");
        propertyInfo8.setValue(Involves);
        propertyInfo8.setType(Short.class);
        request.addProperty(propertyInfo8);

        PropertyInfo propertyInfo9 = new PropertyInfo();
        propertyInfo9.setName("EmpId");
        propertyInfo9.setValue(EmpId);
        propertyInfo9.setType(Long.class);
        request.addProperty(propertyInfo9);

        PropertyInfo propertyInfo10 = new PropertyInfo();
        propertyInfo10.setName("IndInvolved");
        propertyInfo10.setValue(IndInvolved);
        propertyInfo10.setType(String.class);
        request.addProperty(propertyInfo10);

        PropertyInfo propertyInfo11 = new PropertyInfo();
        propertyInfo11.setName("IndCompany");
        propertyInfo11.setValue(IndCompany);
        propertyInfo11.setType(String.class);
        request.addProperty(propertyInfo11);

        PropertyInfo propertyInfo12 = new PropertyInfo();
        propertyInfo12.setName("PartId");
        propertyInfo12.setValue(PartIds);
        propertyInfo12.setType(String.class);
        request.addProperty(propertyInfo12);

        PropertyInfo propertyInfo13 = new PropertyInfo();
        propertyInfo13.setName("InjuryTypeId");
        propertyInfo13.setValue(InjuryIds);
        propertyInfo13.setType(String.class);
        request.addProperty(propertyInfo13);

        PropertyInfo propertyInfo14 = new PropertyInfo();
        propertyInfo14.setName("ActivityTypeId");
        propertyInfo14.setValue(ActivityIds);
        propertyInfo14.setType(String.class);
        request.addProperty(propertyInfo14);

        PropertyInfo propertyInfo15 = new PropertyInfo();
        propertyInfo15.setName("OtherActType");
        propertyInfo15.setValue(OtherActIvity);
        propertyInfo15.setType(String.class);
        request.addProperty(propertyInfo15);

        PropertyInfo propertyInfo16 = new PropertyInfo();
        propertyInfo16.setName("Description");
        propertyInfo16.setValue(Description);
        propertyInfo16.setType(String.class);
        request.addProperty(propertyInfo16);

        PropertyInfo propertyInfo17 = new PropertyInfo();
        propertyInfo17.setName("DamageDesc");
        propertyInfo17.setValue(DamageDesc);
        propertyInfo17.setType(String.class);
        request.addProperty(propertyInfo17);

        PropertyInfo propertyInfo18 = new PropertyInfo();
        propertyInfo18.setName("MeasuresTaken");
        propertyInfo18.setValue(MeasureTaken);
        propertyInfo18.setType(String.class);
        request.addProperty(propertyInfo18);

        PropertyInfo propertyInfo19 = new PropertyInfo();
        propertyInfo19.setName("EstCost");
        propertyInfo19.setValue(EstCost);
        // EstCost goes as a Double-typed element, the only floating-point value this class sends.
        propertyInfo19.setType(Double.class);
        request.addProperty(propertyInfo19);

        PropertyInfo propertyInfo20 = new PropertyInfo();
        propertyInfo20.setName("Name");
        propertyInfo20.setValue(Name);
        propertyInfo20.setType(String.class);
        request.addProperty(propertyInfo20);

        PropertyInfo propertyInfo21 = new PropertyInfo();
        propertyInfo21.setName("Address");
        propertyInfo21.setValue(Address);
        propertyInfo21.setType(String.class);
        request.addProperty(propertyInfo21);

        PropertyInfo propertyInfo22 = new PropertyInfo();
        propertyInfo22.setName("Phone");
        propertyInfo22.setValue(Phone);
        propertyInfo22.setType(String.class);
        request.addProperty(propertyInfo22);

        PropertyInfo propertyInfo23 = new PropertyInfo();
        propertyInfo23.setName("AuthNotified");
        propertyInfo23.setValue(AuthorityNotified);
        propertyInfo23.setType(String.class);
        request.addProperty(propertyInfo23);

        PropertyInfo propertyInfo24 = new PropertyInfo();
        propertyInfo24.setName("Media");
        propertyInfo24.setValue(MediaInformed);
        propertyInfo24.setType(String.class);
        request.addProperty(propertyInfo24);

        PropertyInfo propertyInfo25 = new PropertyInfo();
        propertyInfo25.setName("Comments");
        propertyInfo25.setValue(Comments);
        propertyInfo25.setType(String.class);
        request.addProperty(propertyInfo25);

        PropertyInfo propertyInfo26 = new PropertyInfo();
        propertyInfo26.setName("InfAttached");
        propertyInfo26.setValue(InfAttachments);
        propertyInfo26.setType(String.class);
        request.addProperty(propertyInfo26);

        PropertyInfo propertyInfo27 = new PropertyInfo();
        propertyInfo27.setName("OtherInfAttach");
        propertyInfo27.setValue(OtherInfAttach);
        propertyInfo27.setType(String.class);
        request.addProperty(propertyInfo27);

        PropertyInfo propertyInfo28 = new PropertyInfo();
        propertyInfo28.setName("UserId");
        propertyInfo28.setValue(UId);
        propertyInfo28.setType(Long.class);
        request.addProperty(propertyInfo28);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);


        // result is local to the try here, so only Response carries text out, whether that is the
        // reply or the exception text.
        try {
            // this is the actual part that will call the webservice
            androidHttpTransport.call(NAMESPACE + METHOD_NAME, envelope);

            // Get the SoapResult from the envelope body.
            Object result = envelope.getResponse();
            Response = result.toString(); // to display only the value

        } catch (Exception e) {
            Response = e.toString();// any exception occured will be
            // shown in the result.
        }
        return Response.toString();

    }


    /**
     * Sends UserId as a Long element, boxed from the primitive, and Mobile and Email as String
     * elements, to User_InsertNew through GetResponse.
     */
    public String User_InsertNew(long UserId,String Mobile, String Email)
    {
        String NAMESPACE = WSDL_TARGET_NAMESPACE;
        String METHOD_NAME = "User_InsertNew";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        PropertyInfo propertyInfo1 = new PropertyInfo();
        propertyInfo1.setName("UserId");
        propertyInfo1.setValue(UserId);
        propertyInfo1.setType(Long.class);
        request.addProperty(propertyInfo1);

        PropertyInfo propertyInfo2 = new PropertyInfo();
        propertyInfo2.setName("Mobile");
        propertyInfo2.setValue(Mobile);
        propertyInfo2.setType(String.class);
        request.addProperty(propertyInfo2);

        PropertyInfo propertyInfo3 = new PropertyInfo();
        propertyInfo3.setName("Email");
        propertyInfo3.setValue(Email);
        propertyInfo3.setType(String.class);
        request.addProperty(propertyInfo3);

        try {

            Response = GetResponse(request, METHOD_NAME);

        } catch (Exception e2) {
            Response = e2.toString();
        }
        return Response.toString();




    }




    /**
     * Sends OId and UserId as Long elements, and PF, Occupancy and Date as String elements, to
     * PF_Occupancy_Details_InsUpd. The envelope is built inline and the text is stored in
     * Response.
     */
    public String PF_Occupancy_Details_InsUpd(long OId,String pf, String occup,String thedt,Long UId)
    {
        String NAMESPACE = WSDL_TARGET_NAMESPACE;
        String METHOD_NAME = "PF_Occupancy_Details_InsUpd";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        PropertyInfo propertyInfo = new PropertyInfo();
        propertyInfo.setName("OId");
        propertyInfo.setValue(OId);
        propertyInfo.setType(Long.class);
        request.addProperty(propertyInfo);

        PropertyInfo propertyInfo1 = new PropertyInfo();
        propertyInfo1.setName("PF");
        propertyInfo1.setValue(pf);
        propertyInfo1.setType(String.class);
        request.addProperty(propertyInfo1);

        PropertyInfo propertyInfo2 = new PropertyInfo();
        propertyInfo2.setName("Occupancy");
        propertyInfo2.setValue(occup);
        propertyInfo2.setType(String.class);
        request.addProperty(propertyInfo2);

        PropertyInfo propertyInfo3 = new PropertyInfo();
        propertyInfo3.setName("Date");
        // The date goes out as the caller's text under the element name Date, so its format is
        // whatever the caller produced.
        propertyInfo3.setValue(thedt);
        propertyInfo3.setType(String.class);
        request.addProperty(propertyInfo3);

        PropertyInfo propertyInfo4 = new PropertyInfo();
        propertyInfo4.setName("UserId");
        propertyInfo4.setValue(UId);
        propertyInfo4.setType(Long.class);
        request.addProperty(propertyInfo4);


        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);

        Object result;
        try {
            // this is the actual part that will call the webservice
            androidHttpTransport.call(NAMESPACE + METHOD_NAME, envelope);

            // Get the SoapResult from the envelope body.
            result = envelope.getResponse();
            Response = result.toString(); // to display only the value

        } catch (Exception e) {
            result = e.toString();// any exception occured will be
            // shown in the result.
            Response = result.toString();
        }
        return Response = result.toString();


    }

    /**
     * Sends FABId, BlockId, ItemId, Qty, Comment and UserId to FAndB_Details_Insert, with the
     * envelope built inline. The text is stored in Response and returned.
     */
    public String FAndB_Details_Insert(String fabid,String BlodkId, String ItemId, String Qty, String Comment, String UserId)
    {
        String NAMESPACE = WSDL_TARGET_NAMESPACE;
        String METHOD_NAME = "FAndB_Details_Insert";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        PropertyInfo propertyInfo = new PropertyInfo();
        propertyInfo.setName("FABId");
        propertyInfo.setValue(fabid);
        propertyInfo.setType(String.class);
        request.addProperty(propertyInfo);

        PropertyInfo propertyInfo1 = new PropertyInfo();
        propertyInfo1.setName("BlockId");
        propertyInfo1.setValue(BlodkId);
        propertyInfo1.setType(String.class);
        request.addProperty(propertyInfo1);

        PropertyInfo propertyInfo2 = new PropertyInfo();
        propertyInfo2.setName("ItemId");
        propertyInfo2.setValue(ItemId);
        propertyInfo2.setType(Integer.class);
        request.addProperty(propertyInfo2);

        PropertyInfo propertyInfo3 = new PropertyInfo();
        propertyInfo3.setName("Qty");
        propertyInfo3.setValue(Qty);
        propertyInfo3.setType(String.class);
        request.addProperty(propertyInfo3);

        PropertyInfo propertyInfo4 = new PropertyInfo();
        propertyInfo4.setName("Comment");
        propertyInfo4.setValue(Comment);
        propertyInfo4.setType(String.class);
        request.addProperty(propertyInfo4);

        PropertyInfo propertyInfo5 = new PropertyInfo();
        propertyInfo5.setName("UserId");
        propertyInfo5.setValue(UserId);
        propertyInfo5.setType(Integer.class);
        request.addProperty(propertyInfo5);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);

        Object result;
        try {
            // this is the actual part that will call the webservice
            androidHttpTransport.call(NAMESPACE + METHOD_NAME, envelope);

            // Get the SoapResult from the envelope body.
            result = envelope.getResponse();
            Response = result.toString(); // to display only the value

        } catch (Exception e) {
            result = e.toString();// any exception occured will be
            // shown in the result.
            Response = result.toString();
        }
        return Response = result.toString();


    }
    /**
     * Sends five elements built from its five arguments to FAndB_Details_Update, with the envelope
     * built inline. The text is stored in Response and returned.
     */
    public String FAndB_Details_Update(String fabid,String ItemId, String Qty,String UserId,String Id)
    {
        String NAMESPACE = WSDL_TARGET_NAMESPACE;
        String METHOD_NAME = "FAndB_Details_Update";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        PropertyInfo propertyInfo = new PropertyInfo();
        propertyInfo.setName("FABId");
        propertyInfo.setValue(fabid);
        propertyInfo.setType(String.class);
        request.addProperty(propertyInfo);


        PropertyInfo propertyInfo2 = new PropertyInfo();
        propertyInfo2.setName("ItemId");
        propertyInfo2.setValue(ItemId);
        propertyInfo2.setType(Integer.class);
        request.addProperty(propertyInfo2);

        PropertyInfo propertyInfo3 = new PropertyInfo();
        propertyInfo3.setName("Qty");
        propertyInfo3.setValue(Qty);
        propertyInfo3.setType(String.class);
        request.addProperty(propertyInfo3);

        PropertyInfo propertyInfo4 = new PropertyInfo();
        propertyInfo4.setName("UserId");
        propertyInfo4.setValue(UserId);
        propertyInfo4.setType(Integer.class);
        request.addProperty(propertyInfo4);

        PropertyInfo propertyInfo5 = new PropertyInfo();
        propertyInfo5.setName("Comment");
        propertyInfo5.setValue(Id);
        propertyInfo5.setType(Integer.class);
        request.addProperty(propertyInfo5);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);

        Object result;
        try {
            // this is the actual part that will call the webservice
            androidHttpTransport.call(NAMESPACE + METHOD_NAME, envelope);

            // Get the SoapResult from the envelope body.
            result = envelope.getResponse();
            Response = result.toString(); // to display only the value

        } catch (Exception e) {
            result = e.toString();// any exception occured will be
            // shown in the result.
            Response = result.toString();
        }
        return Response = result.toString();


    }

    /**
     * This six-argument overload shares its Java name with the one-argument Get_ItemCategory
     * above. It sends FABId, BlockId, ItemId, Qty, Comment and UserId, all String-typed, to the
     * FAndB_Details_Insert operation through GetResponse.
     */
    public String Get_ItemCategory(String fabid,String BlodkId, String ItemId, String Qty, String Comment, String UserId)
    {

        String NAMESPACE = WSDL_TARGET_NAMESPACE;
        String METHOD_NAME = "FAndB_Details_Insert";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        PropertyInfo propertyInfo = new PropertyInfo();
        propertyInfo.setName("FABId");
        propertyInfo.setValue(fabid);
        propertyInfo.setType(String.class);
        request.addProperty(propertyInfo);

        PropertyInfo propertyInfo1 = new PropertyInfo();
        propertyInfo1.setName("BlockId");
        propertyInfo1.setValue(BlodkId);
        propertyInfo1.setType(String.class);
        request.addProperty(propertyInfo1);

        PropertyInfo propertyInfo2 = new PropertyInfo();
        propertyInfo2.setName("ItemId");
        propertyInfo2.setValue(ItemId);
        propertyInfo2.setType(String.class);
        request.addProperty(propertyInfo2);

        PropertyInfo propertyInfo3 = new PropertyInfo();
        propertyInfo3.setName("Qty");
        propertyInfo3.setValue(Qty);
        propertyInfo3.setType(String.class);
        request.addProperty(propertyInfo3);

        PropertyInfo propertyInfo4 = new PropertyInfo();
        propertyInfo4.setName("Comment");
        propertyInfo4.setValue(Comment);
        propertyInfo4.setType(String.class);
        request.addProperty(propertyInfo4);

        PropertyInfo propertyInfo5 = new PropertyInfo();
        propertyInfo5.setName("UserId");
        propertyInfo5.setValue(UserId);
        propertyInfo5.setType(String.class);
        request.addProperty(propertyInfo5);

        try
        {
            Response = GetResponse(request, METHOD_NAME);

        } catch (Exception e2)
        {
            Response = e2.toString();
        }

        return Response.toString();


    }

    /**
     * Carries out the call for every method that does not build its own envelope. It wraps the
     * given request in a SOAP 1.1 envelope with the dotNet flag, posts it to SOAP_ADDRESS with the
     * namespace plus MethodName as the action, and returns the reply's text. MethodName should
     * match the name the request was built with, since one sets the action header and the other
     * the body element.
     */
    public String GetResponse(SoapObject request,String MethodName)
    {

        String NAMESPACE = WSDL_TARGET_NAMESPACE;
        String METHOD_NAME = MethodName;

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        // The request becomes the envelope body here. The caller must have added all its
        // properties before this call for them to be serialized.
        envelope.setOutputSoapObject(request);

        // A fresh transport per call means this helper shares no connection state between calls
        // and holds none between them.
        HttpTransportSE androidHttpTransport = new HttpTransportSE(SOAP_ADDRESS);

        Object result;
        // Faults, I/O errors and parsing errors raised by the call or by getResponse are all
        // caught below and turned into text.
        try {
            // this is the actual part that will call the webservice
            androidHttpTransport.call(NAMESPACE + METHOD_NAME, envelope);

            // Get the SoapResult from the envelope body.
            result = envelope.getResponse();

        } catch (Exception e) {
            // The exception's toString becomes the result, so the returned String is either the
            // service's reply or a message naming the exception class.
            result = e.toString();// any exception occured will be
            // shown in the result.
        }
        // This toString is outside the try, so anything it throws goes to the caller. That is why
        // the public wrappers keep their own catch around GetResponse.
        return result.toString();
    }
}
