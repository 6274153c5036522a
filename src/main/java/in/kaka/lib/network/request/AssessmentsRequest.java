/*
 * Fetches one page of assessments for a teacher by posting the page index and the teacher id.
 * Results arrive through a PagedResponseListener of AssessmentInfo.
 */
package in.kaka.lib.network.request;

import com.android.volley.AuthFailureError;

import in.kaka.lib.models.AssessmentInfo;
import in.kaka.lib.network.ApiPaths;
import in.kaka.lib.network.PagedResponseListener;
import in.kaka.lib.network.request.parse.ParseModelRequest;

import java.util.HashMap;
import java.util.Map;

public class AssessmentsRequest extends ParseModelRequest<AssessmentInfo> {

    static final String logTag = AssessmentsRequest.class.getSimpleName();

    private int pageIndex;

    private String teacherId;

    public AssessmentsRequest(String teacherId,int pageIndex, PagedResponseListener<AssessmentInfo> listener) {

        super(ApiPaths.assessmentsPath, listener);
        this.pageIndex = pageIndex;
        // Appending "" turns a null teacherId into the string "null", so the stored value is never
        // null.
        this.teacherId = teacherId+"";

    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        // The page index is sent as decimal text, so 2 becomes "2". No range check is made here.
        params.put("pageIndex", pageIndex + "");
        params.put("teacherId", teacherId);
        return params;
    }
}
