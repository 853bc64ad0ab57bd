// Stand-in for the GPU image library's base filter: holds nothing and renders nothing.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageFilter {

    public GPUImageFilter() {
    }
}
