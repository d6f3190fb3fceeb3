// Stand-in for the vendor library class br.com.ctisistemas.dfe.nfe4.modelo.NfeTransporteReboque: the library-side
// NF-e model, a plain mirror of modelo.NfeTransporteReboque with the members the callers use.
package br.com.ctisistemas.dfe.nfe4.modelo;

public class NfeTransporteReboque {

    private String placa;
    private String rntc;
    private String uf;
    private NfeTransporte nfeTransporte;

    public String getPlaca() {
        return placa;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    public String getRntc() {
        return rntc;
    }

    public void setRntc(String rntc) {
        this.rntc = rntc;
    }

    public String getUf() {
        return uf;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }

    public NfeTransporte getNfeTransporte() {
        return nfeTransporte;
    }

    public void setNfeTransporte(NfeTransporte nfeTransporte) {
        this.nfeTransporte = nfeTransporte;
    }
}
