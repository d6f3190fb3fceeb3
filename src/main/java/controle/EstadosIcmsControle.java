/*
 * Stores and reads EstadosIcms rows, each holding ICMS rates from one origin state to every
 * destination state. Salvar chooses insert or merge according to codigo. dadosIcmsUf finds the row
 * for an origin state, and aliquotaDestino reads from that row the rate for a given destination.
 * Each database method opens a connection before its persistence calls and closes it afterwards.
 */
package controle;

import modelo.EstadosIcms;

public class EstadosIcmsControle extends ControleGenerico {

    /**
     * A null codigo means insert, otherwise merge. Failures come back as false.
     */
    public boolean Salvar(EstadosIcms vo) {
        try {
            if (vo.getCodigo() == null) {
                return Inserir(vo);
            } else {
                return Editar(vo);
            }
        } catch (Exception e) {
            return false;
        }
    }

    public boolean Inserir(EstadosIcms vo) {
        try {
            abreConexao(); // Abre a conexão
            em.persist(vo); // Prepara para salvar o objeto no Hibernate
            em.flush(); // Salva o registro no Banco de Dados
            fechaConexao();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            fechaConexao();
            return false;
        }
    }

    public boolean Editar(EstadosIcms vo) {
        try {
            abreConexao(); // Abre a conexão
            em.merge(vo);
            em.flush();
            fechaConexao();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            fechaConexao();
            return false;
        }
    }

    public EstadosIcms dadosIcms(int codigo) {
        abreConexao(); // Abre a conexão
        EstadosIcms vo = em.find(EstadosIcms.class, codigo);
        fechaConexao();
        return vo;
    }

    /**
     * Finds the row whose origem equals the given code. When there is no match, or more than one,
     * getSingleResult throws, the stack trace is printed and null is returned.
     */
    public EstadosIcms dadosIcmsUf(String origem) {
        abreConexao(); // Abre a conexão
        EstadosIcms vo = null;
        try {
            String sql = "FROM EstadosIcms WHERE origem = :origem";  // HQL
            javax.persistence.Query query = em.createQuery(sql);
            query.setParameter("origem", origem);
            vo = (EstadosIcms) query.getSingleResult();
        } catch (Exception e) {
            e.printStackTrace();
        }
        fechaConexao();
        return vo;
    }

    /**
     * Starts from zero, so a destination that matches none of the 27 state codes returns
     * BigDecimal.ZERO. Matching is exact and case-sensitive: "sp" gives zero, while "SP" reads the
     * SP rate.
     */
    public java.math.BigDecimal aliquotaDestino(String ufOrigem, String ufDestino) {

        java.math.BigDecimal aliquotaIcms = java.math.BigDecimal.ZERO;

        try {
            // When the origin has no row, icmsOrigem is null and the first getter call throws. The
            // catch then keeps the result at zero. A null ufDestino also throws here and likewise
            // returns zero.
            EstadosIcms icmsOrigem = dadosIcmsUf(ufOrigem);
            // Each branch reads the column named after the destination state from the origin row.
            // For example, origin "SP" and destination "RJ" return getRj() from the SP row, and a
            // null value in that column is returned as null.
            if (ufDestino.equals("AC")) {
                aliquotaIcms = icmsOrigem.getAc();
            } else if (ufDestino.equals("AL")) {
                aliquotaIcms = icmsOrigem.getAl();
            } else if (ufDestino.equals("AM")) {
                aliquotaIcms = icmsOrigem.getAm();
            } else if (ufDestino.equals("AP")) {
                aliquotaIcms = icmsOrigem.getAp();
            } else if (ufDestino.equals("BA")) {
                aliquotaIcms = icmsOrigem.getBa();
            } else if (ufDestino.equals("CE")) {
                aliquotaIcms = icmsOrigem.getCe();
            } else if (ufDestino.equals("DF")) {
                aliquotaIcms = icmsOrigem.getDf();
            } else if (ufDestino.equals("ES")) {
                aliquotaIcms = icmsOrigem.getEs();
            } else if (ufDestino.equals("GO")) {
                aliquotaIcms = icmsOrigem.getGo();
            } else if (ufDestino.equals("MA")) {
                aliquotaIcms = icmsOrigem.getMa();
            } else if (ufDestino.equals("MT")) {
                aliquotaIcms = icmsOrigem.getMt();
            } else if (ufDestino.equals("MS")) {
                aliquotaIcms = icmsOrigem.getMs();
            } else if (ufDestino.equals("MG")) {
                aliquotaIcms = icmsOrigem.getMg();
            } else if (ufDestino.equals("PA")) {
                aliquotaIcms = icmsOrigem.getPa();
            } else if (ufDestino.equals("PB")) {
                aliquotaIcms = icmsOrigem.getPb();
            } else if (ufDestino.equals("PR")) {
                aliquotaIcms = icmsOrigem.getPr();
            } else if (ufDestino.equals("PE")) {
                aliquotaIcms = icmsOrigem.getPe();
            } else if (ufDestino.equals("PI")) {
                aliquotaIcms = icmsOrigem.getPi();
            } else if (ufDestino.equals("RN")) {
                aliquotaIcms = icmsOrigem.getRn();
            } else if (ufDestino.equals("RS")) {
                aliquotaIcms = icmsOrigem.getRs();
            } else if (ufDestino.equals("RJ")) {
                aliquotaIcms = icmsOrigem.getRj();
            } else if (ufDestino.equals("RO")) {
                aliquotaIcms = icmsOrigem.getRo();
            } else if (ufDestino.equals("RR")) {
                aliquotaIcms = icmsOrigem.getRr();
            } else if (ufDestino.equals("SC")) {
                aliquotaIcms = icmsOrigem.getSc();
            } else if (ufDestino.equals("SP")) {
                aliquotaIcms = icmsOrigem.getSp();
            } else if (ufDestino.equals("SE")) {
                aliquotaIcms = icmsOrigem.getSe();
            } else if (ufDestino.equals("TO")) {
                aliquotaIcms = icmsOrigem.getTo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Callers receive zero instead of an exception for any lookup failure, so a zero rate can
        // also mean that no data was found.
        return aliquotaIcms;
    }

}
