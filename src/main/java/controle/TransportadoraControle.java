/*
 * Stores, looks up, deletes and pages through Transportadora records via the inherited em, with
 * each call between abreConexao and fechaConexao. Salvar, Inserir, Editar and Excluir follow the
 * same pattern as TipoUsuariosControle and turn failures into false or 0. Two lookups link a
 * carrier to a pessoa: one finds a different carrier already using that pessoa, and the other
 * fetches the carrier for a pessoa. carregarDados counts and then fetches one page filtered by
 * codigo and pessoa name, and shows a Swing dialog on failure.
 */
package controle;

import java.util.List;
import java.util.Map;

import javax.persistence.Query;
import javax.persistence.TypedQuery;
import javax.swing.JOptionPane;

import modelo.Transportadora;

import util.Biblioteca;
import util.Config;

public class TransportadoraControle extends ControleGenerico {

    public boolean Salvar(Transportadora vo) {
        try {
            // A null codigo sends the record to persist and any other value to merge; a null vo
            // fails here and gives false.
            if (vo.getCodigo() == null) {
                return Inserir(vo);
            } else {
                return Editar(vo);
            }

        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns a carrier other than transportadoraCodigo that already uses pessoaCodigo, or null.
     * Passing 0 for a new carrier checks every row. getSingleResult throws both when nothing
     * matches and when more than one row matches, and both cases land in the catch and give null.
     */
    public Transportadora transportadoraRepetida(Integer transportadoraCodigo, Integer pessoaCodigo) {
        abreConexao();
        Transportadora vo = null;
        String sql;
        Query query;
        try {
            sql = "FROM Transportadora t WHERE t.pessoa.codigo = :pessoaCodigo ";

            if (transportadoraCodigo > 0) {
                sql += "AND t.codigo <> :transportadoraCodigo";
            }

            query = em.createQuery(sql);
            query.setParameter("pessoaCodigo", pessoaCodigo);
            if (transportadoraCodigo > 0) {
                query.setParameter("transportadoraCodigo", transportadoraCodigo);
            }

            vo = (Transportadora) query.getSingleResult();

        } catch (Exception e) {
            vo = null;
        }

        fechaConexao();

        return vo;
    }

    public boolean Inserir(Transportadora vo) {
        try {
            abreConexao();
            em.persist(vo);
            // Flushing inside the try raises database errors here, so they come back as false.
            em.flush();
            fechaConexao();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            fechaConexao();
            return false;
        }
    }

    public boolean Editar(Transportadora vo) {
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

    public int Excluir(int codigo) {
        int linhasAfetadas;

        try {
            abreConexao();
            Transportadora vo = em.find(Transportadora.class, codigo);
            // em.find gives null for an unknown codigo and em.remove then throws, so the method
            // returns 0.
            em.remove(vo);
            em.flush();
            fechaConexao();
            linhasAfetadas = 1;
        } catch (Exception e) {
            linhasAfetadas = 0;
            e.printStackTrace();
        }

        return linhasAfetadas;
    }

    public Transportadora dadosTransportadora(int codigo) {
        abreConexao();
        Transportadora transportadora = em.find(Transportadora.class, codigo);
        fechaConexao();
        return transportadora;
    }

    /**
     * With no ORDER BY, if several carriers share the pessoa, whichever row the database returns
     * first is picked; an empty result makes get(0) throw, and the method returns null.
     */
    public Transportadora dadosTransportadoraPorPessoa(Integer pessoaCodigo) {
        abreConexao();
        Transportadora vo = null;
        String sql;
        Query query;
        try {
            sql = "FROM Transportadora WHERE pessoa.codigo = :pessoaCodigo ";

            query = em.createQuery(sql);
            query.setParameter("pessoaCodigo", pessoaCodigo);
            
            vo = (Transportadora) query.getResultList().get(0);
        } catch (Exception e) {
            vo = null;
        }

        fechaConexao();

        return vo;
    }
    
    
    /**
     * parametros needs paginaAtual, acaoBotaoNavegacao, codigo and nome, and an empty string means
     * no filter; codigo must parse as an int when it is given.
     */
    public List<Transportadora> carregarDados(Map parametros){
     abreConexao();
     List<Transportadora> retorno = null;
     
     // Any failure, including a missing key or a codigo that is not a number, is caught below: the
     // stack trace is printed, a modal error dialog is shown and null is returned instead of a
     // list.
     try{
         
         int paginaAtual = Integer.parseInt(parametros.get("paginaAtual").toString());
         int acaoBotaoNavegacao = Integer.parseInt(parametros.get("acaoBotaoNavegacao").toString());
         

         // Comando para paginacao ou VOLTAR
         String sqlTotal = "SELECT count(*) AS total FROM Transportadora t WHERE t.codigo > 0 ";
         if (!parametros.get("codigo").equals("")) {
             sqlTotal += "AND t.codigo = :codigo ";
         }
         if (!parametros.get("nome").equals("")) {
             // The nome filter reaches through t.pessoa and matches case-insensitively anywhere in
             // the name; accents are removed from the typed text, not from the stored name.
             sqlTotal += "AND upper(t.pessoa.nome) LIKE upper(:nome) ";
         }
        
         // The count uses the same filters as the data query, so the total passed to
         // calculaPaginacao describes the same set of rows that are paged.
         TypedQuery<Long> queryTotal = em.createQuery(sqlTotal, Long.class);
         if (!parametros.get("codigo").equals("")) {
             queryTotal.setParameter("codigo", Integer.parseInt(parametros.get("codigo").toString()));
         }
         if (!parametros.get("nome").equals("")) {
             queryTotal.setParameter("nome", "%" + Biblioteca.removerAcentos(parametros.get("nome").toString()) + "%");
         }

        Long cnt = queryTotal.getSingleResult();
        int totalRegistros = Integer.parseInt(cnt.toString());
        // Page 0 is treated as page 1 before the offset is computed.
        int pagina = (paginaAtual == 0) ? 1 : paginaAtual;

        int linhasBloco = Config.TAMANHO_BLOCO;
        int[] linhas = Biblioteca.calculaPaginacao(totalRegistros, pagina, linhasBloco);
        
        // left join fetch loads each carrier's pessoa in the same query, so it can be read after
        // fechaConexao; rows are then sorted by that pessoa's name.
        String sql = "FROM Transportadora t left join fetch t.pessoa WHERE t.codigo > 0 "; // Obs: Forçar a dar o join entre a tabela Transportadora e Pessoa
        if (!parametros.get("codigo").equals("")) {
            sql += "AND t.codigo = :codigo ";
        }
        if (!parametros.get("nome").equals("")) {
            sql += "AND upper(t.pessoa.nome) LIKE upper(:nome) ";
        }

        sql += "ORDER BY t.pessoa.nome ASC";

        TypedQuery<Transportadora> query = em.createQuery(sql, Transportadora.class);
        
        if (!parametros.get("codigo").equals("")) {
            query.setParameter("codigo", Integer.parseInt(parametros.get("codigo").toString()));
        }
        if (!parametros.get("nome").equals("")) {
            query.setParameter("nome", "%" + Biblioteca.removerAcentos(parametros.get("nome").toString()) + "%");
        }

        // Paginacao
        if (acaoBotaoNavegacao == 1) {
            // acaoBotaoNavegacao 1 resets to the first block of Config.TAMANHO_BLOCO rows; other
            // values start at the offset linhas[0], computed from the total and the page.
            query.setFirstResult(0);
            query.setMaxResults(linhasBloco);
        } else {
            query.setFirstResult(linhas[0]);
            query.setMaxResults(linhasBloco);
        }

        retorno = query.getResultList();

        // Fechar conexao
        fechaConexao();
         
     }catch(Exception e){
         e.printStackTrace();
         retorno = null;
         JOptionPane.showMessageDialog(null, "Erro ao carregar dados!");
     }
     
        return retorno;
    }
}
