/*
 * Maintains Cct records through the inherited entity manager. It offers insert-or-merge saving,
 * deletion by code, lookup by code or by cct value, and a filtered, paged listing for a search
 * screen. carregarDados builds a count query and a row query from the same optional filters, so
 * the total used for paging matches the filtered rows.
 */
package controle;

import java.util.List;
import java.util.Map;

import javax.persistence.Query;
import javax.persistence.TypedQuery;
import javax.swing.JOptionPane;

import modelo.Cct;

import util.Biblioteca;
import util.Config;

public class CctControle extends ControleGenerico {

    /**
     * A null code sends the record to Inserir, and any other code sends it to Editar. A failure
     * returns false.
     */
    public boolean Salvar(Cct vo) {
        try {
            if (vo.getCodigo() == null) {
                return this.Inserir(vo);
            } else {
                return this.Editar(vo);
            }

        } catch (Exception e) {
            return false;
        }
    }

    public boolean Inserir(Cct vo) {
        try {
            abreConexao();
            em.persist(vo);
            em.flush();
            fechaConexao();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            fechaConexao();
            return false;
        }
    }

    /**
     * merge copies the state onto a managed instance, so the object passed in stays detached.
     */
    public boolean Editar(Cct vo) {

        try {
            abreConexao();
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

    /**
     * Returns 1 after deleting and 0 on any failure. A code with no row makes find return null, so
     * remove fails and the result is 0.
     */
    public int Excluir(int codigo) {
        try {
            abreConexao();
            Cct vo = em.find(Cct.class, codigo);
            em.remove(vo);
            em.flush();
            fechaConexao();
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Cct dados(int codigo) {
        this.abreConexao();
        Cct vo = em.find(Cct.class, codigo);
        this.fechaConexao();
        return vo;
    }
    
    /**
     * getSingleResult throws when no row matches or when more than one does. Both cases are logged
     * and return null.
     */
    public Cct dadosPorCct(String cct) {
        this.abreConexao();
        Cct vo = null;
        try {
            String sql = "FROM Cct WHERE cct = :cct";
            Query query = em.createQuery(sql);
            query.setParameter("cct", cct);
            vo = (Cct) query.getSingleResult();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        this.fechaConexao();
        return vo;
    }
    
    /**
     * paginaAtual and acaoBotaoNavegacao must be present as numeric strings; a missing one throws
     * into the error-dialog path. Every other key is optional.
     */
    public List<Cct> carregarDados(Map parametros) {
        List<Cct> retorno = null;
        try {
            this.abreConexao();

            // Each optional filter is read in its own try block. A missing or malformed key leaves
            // the default value (null, empty or false) and only drops that condition.
            Integer cstCctCodigo = null;
            try {
                cstCctCodigo = Integer.parseInt(parametros.get("cstCctCodigo").toString());
            } catch (Exception e) {
            }

            String cct = "";
            try {
                cct = parametros.get("cct").toString();
            } catch (Exception e) {
            }
            
            String descricao = "";
            try {
                descricao = parametros.get("descricao").toString();
            } catch (Exception e) {
            }
            
            // Each flag narrows the search only when it is true; false does not filter for 0.
            boolean indNfe = false;
            try {
                indNfe = (boolean) parametros.get("indNfe");
            } catch (Exception e) {
            }
            
            boolean indNfce = false;
            try {
                indNfce = (boolean) parametros.get("indNfce");
            } catch (Exception e) {
            }
            
            boolean indCte = false;
            try {
                indCte = (boolean) parametros.get("indCte");
            } catch (Exception e) {
            }

            int paginaAtual = Integer.parseInt(parametros.get("paginaAtual").toString());
            int acaoBotaoNavegacao = Integer.parseInt(parametros.get("acaoBotaoNavegacao").toString());

            //CRIA A LISTA PARA A PAGINAÇÃO E BUSCA DE DADOS
            String sqlTotal = "SELECT count(*) AS total FROM Cct WHERE codigo > 0 ";

            // Conditions are appended in the same order to both queries. Each parameter is bound
            // only when its clause was added, because JPA rejects binding a name that the query
            // does not contain.
            if (cstCctCodigo != null) {
                sqlTotal += "AND cstCct.codigo = :cstIbsCbs ";
            }

            if (!cct.equals("")) {
                sqlTotal += "AND cct = :cct ";
            }
            
            if (!descricao.equals("")) {
                sqlTotal += "AND upper(descricao) LIKE upper(:descricao) ";
            }
            
            if (indNfe) {
                sqlTotal += "AND indNfe = :indNfe ";
            }
            
            if (indNfce) {
                sqlTotal += "AND indNfce = :indNfce ";
            }
            
            if (indCte) {
                sqlTotal += "AND indCte = :indCte ";
            }
            
            TypedQuery<Long> queryTotal = em.createQuery(sqlTotal, Long.class);
            if (cstCctCodigo != null) {
                queryTotal.setParameter("cstIbsCbs", cstCctCodigo);
            }

            if (!cct.equals("")) {
                queryTotal.setParameter("cct", cct);
            }
            
            if (!descricao.equals("")) {
                // The typed text goes through Biblioteca.removerAcentos and is wrapped in % for a
                // contains match. upper on both sides makes the match ignore case.
                queryTotal.setParameter("descricao", "%" + Biblioteca.removerAcentos(descricao) + "%");
            }
            
            if (indNfe) {
                queryTotal.setParameter("indNfe", 1);
            }
            
            if (indNfce) {
                queryTotal.setParameter("indNfce", 1);
            }
            
            if (indCte) {
                queryTotal.setParameter("indCte", 1);
            }

            Long cnt = queryTotal.getSingleResult();
            int totalRegistros = Integer.parseInt(cnt.toString());
            // Page 0 is treated as page 1 before the offset is computed.
            paginaAtual = paginaAtual == 0 ? 1 : paginaAtual;
            int linhasBloco = Config.TAMANHO_BLOCO;
            // The first element of the result serves as the row offset for the requested page.
            int[] linhas = Biblioteca.calculaPaginacao(totalRegistros, paginaAtual, linhasBloco);

            String sql = "FROM Cct WHERE codigo > 0 ";

            if (cstCctCodigo != null) {
                sql += "AND cstCct.codigo = :cstIbsCbs ";
            }

            if (!cct.equals("")) {
                sql += "AND cct = :cct ";
            }
            
            if (!descricao.equals("")) {
                sql += "AND upper(descricao) LIKE upper(:descricao) ";
            }
            
            if (indNfe) {
                sql += "AND indNfe = :indNfe ";
            }
            
            if (indNfce) {
                sql += "AND indNfce = :indNfce ";
            }
            
            if (indCte) {
                sql += "AND indCte = :indCte ";
            }

            // A fixed order by code keeps page boundaries stable between requests.
            sql += "ORDER BY codigo ASC";

            TypedQuery<Cct> query = em.createQuery(sql, Cct.class);

            if (cstCctCodigo != null) {
                query.setParameter("cstIbsCbs", cstCctCodigo);
            }

            if (!cct.equals("")) {
                query.setParameter("cct", cct);
            }
            
            if (!descricao.equals("")) {
                query.setParameter("descricao", "%" + Biblioteca.removerAcentos(descricao) + "%");
            }
            
            if (indNfe) {
                query.setParameter("indNfe", 1);
            }
            
            if (indNfce) {
                query.setParameter("indNfce", 1);
            }
            
            if (indCte) {
                query.setParameter("indCte", 1);
            }
            
            // Action 1 always returns the first block, whatever paginaAtual says, and any other
            // action uses the computed offset. Both cap the result at Config.TAMANHO_BLOCO rows.
            if (acaoBotaoNavegacao == 1) {
                query.setFirstResult(0);
                query.setMaxResults(linhasBloco);
            } else {
                query.setFirstResult(linhas[0]);
                query.setMaxResults(linhasBloco);
            }

            retorno = query.getResultList();
            this.fechaConexao();
        }
        catch (Exception e) {
            // On any failure the method returns null and shows a modal dialog, so callers must
            // handle a null list.
            e.printStackTrace();
            retorno = null;
            JOptionPane.showMessageDialog(null, "Erro ao carregar dados!");
        }
        return retorno;
    }
}
